package com.evtevia;

public final class R {
	public static final class string {
		public static final int action_settings = 0x7f070002;
		public static final int app_name = 0x7f070000;
		public static final int hello_world = 0x7f070001;
	}
	public static final class style {
		/**
		 * Default style
		 */
		public static final int NumberProgressBar_Default = 0x7f080000;
		public static final int NumberProgressBar_Passing_Green = 0x7f080001;
		public static final int NumberProgressBar_Beauty_Red = 0x7f080002;
		public static final int NumberProgressBar_Warning_Red = 0x7f080003;
		public static final int NumberProgressBar_Relax_Blue = 0x7f080004;
		public static final int NumberProgressBar_Grace_Yellow = 0x7f080005;
		public static final int NumberProgressBar_Funny_Orange = 0x7f080006;
		public static final int NumberProgressBar_Twinkle_Night = 0x7f080007;
	}
	public static final class styleable {
		public static final int Themes_numberProgressBarStyle = 0;
		public static final int[] Themes = { 0x7f01000a };
		public static final int NumberProgressBar_max = 1;
		public static final int NumberProgressBar_progress = 0;
		public static final int NumberProgressBar_progress_reached_bar_height = 4;
		public static final int NumberProgressBar_progress_reached_color = 3;
		public static final int NumberProgressBar_progress_text_color = 7;
		public static final int NumberProgressBar_progress_text_offset = 8;
		public static final int NumberProgressBar_progress_text_size = 6;
		public static final int NumberProgressBar_progress_text_visibility = 9;
		public static final int NumberProgressBar_progress_unreached_bar_height = 5;
		public static final int NumberProgressBar_progress_unreached_color = 2;
		public static final int[] NumberProgressBar = {0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009};
	}
	public static final class menu {
		public static final int main = 0x7f0e0000;
	}
	public static final class layout {
		public static final int activity_main = 0x7f03004d;
	}
	public static final class id {
		public static final int invisible = 0x7f0c000b;
		public static final int visible = 0x7f0c000c;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020133;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
	}
	
	public static final class attr {
			public static final int progress = 0x7f010000;
			public static final int max = 0x7f010001;
			public static final int progress_unreached_color = 0x7f010002;
			public static final int progress_reached_color = 0x7f010003;
			public static final int progress_reached_bar_height = 0x7f010004;
			public static final int progress_unreached_bar_height = 0x7f010005;
			public static final int progress_text_size = 0x7f010006;
			public static final int progress_text_color = 0x7f010007;
		    public static final int progress_text_offset = 0x7f010008;
		    public static final int progress_text_visibility = 0x7f010009;
		    public static final int numberProgressBarStyle = 0x7f01000a;
		}

}
