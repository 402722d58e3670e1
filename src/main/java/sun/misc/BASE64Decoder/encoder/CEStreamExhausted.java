/*
 * Checked IOException subtype with no message or cause, so callers tell it apart only by type.
 */
package sun.misc.BASE64Decoder.encoder;

import java.io.IOException;

public class CEStreamExhausted extends IOException {

	public CEStreamExhausted() {
		super();
	}
}
