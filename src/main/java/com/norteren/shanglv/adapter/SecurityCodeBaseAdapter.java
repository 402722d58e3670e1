/*
 * Shows one grid cell per entry of an int array, drawing each cell as selected or unselected. The
 * array starts as eight zeros, so every cell starts unselected. selectList swaps in the caller's
 * array and redraws.
 */
package com.norteren.shanglv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norteren.shanglv.R;

public class SecurityCodeBaseAdapter extends BaseAdapter {
	
	/**
	 * Zero means unselected and any other value means selected. The array's length sets the cell
	 * count.
	 */
	private int []popSelect = new int[8];
    private Context context = null;
    
    public SecurityCodeBaseAdapter(Context context)
    {
        this.context = context;
    }
    
    /**
     * Keeps the caller's array itself, so later writes to it show on the next redraw.
     */
    public void selectList(int[]select){
		popSelect = select;
		this.notifyDataSetChanged();
	}
    
    public int getCount() {
        return popSelect.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call without reusing convertView.
        View view = View.inflate(context, R.layout.activity_train_security_code_gridview_item, null);
        ImageView image = (ImageView)view.findViewById(R.id.security_code_gridview_item_image);
        for(int i=0; i<8; i++){
    		// The cell image depends only on popSelect[position]: 0 gives the unselected drawable
    		// and anything else the selected one.
    		if(popSelect[position] == 0){
    			image.setImageResource(R.drawable.popwindow_code_unselected);
    		}else{
    			image.setImageResource(R.drawable.security_code_select);
    		}
    	}
        
        return view;
    }
}
