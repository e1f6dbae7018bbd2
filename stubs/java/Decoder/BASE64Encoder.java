// Stand-in for the Decoder BASE64 copy: standard Base64 text of bytes (java.util.Base64 MIME encoder, 76-char lines).
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
