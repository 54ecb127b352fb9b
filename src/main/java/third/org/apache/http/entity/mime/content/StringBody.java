/*
 * Re-exposes httpmime's StringBody under the repackaged package, passing the text to its parent
 * constructor.
 */
package third.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;

/**
 * 重新打包的 httpmime StringBody
 */
public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text) throws UnsupportedEncodingException {
		super(text);
	}
}
