/*
 * Sends one HTTP request and returns the whole reply body as a UTF-8 string, or null when anything
 * throws. The pairs are joined as name=value with both sides URL-encoded and '&' between them, so
 * (a,1),(b,2) gives "a=1&b=2". Connect and read each time out after 15 seconds, POST writes the
 * form as the body, and the reply is read into memory in 4096-byte chunks.
 */
package indian.railway.app;

import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request to the railway server and returns the reply body. Method 2 posts the
 * (name, value) pairs form-encoded in UTF-8.
 */
public class ApiClient {
	public static final int POST = 2;

	/**
	 * Returns the reply body, or null when the request fails.
	 */
	public String makeServiceCall(String url, int method, List params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Object param : params) {
				// Each element must be a Pair; any other type throws ClassCastException, which the
				// catch turns into null.
				Pair pair = (Pair) param;
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(String.valueOf(pair.first), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(pair.second), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (method == POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; )
				body.write(buffer, 0, n);
			in.close();
			connection.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// getInputStream throws for HTTP error statuses, so those replies also end here and
			// give null.
			Log.e("ApiClient", "request failed: " + url, e);
			return null;
		}
	}
}
