/*
 * Checked IOException subtype that carries only the caller's message, with no cause attached.
 */
package sun.misc.BASE64Decoder.encoder;

import java.io.IOException;

public class CEFormatException extends IOException{

	public CEFormatException(String message) {
		super(message);
	}
}
