package indian.railway.app;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Posts through ApiClient and parses the reply as a JSON object.
 */
public class JsonClient {
	/**
	 * Returns null when there is no reply or it is not a JSON object.
	 */
	public JSONObject makeHttpRequest(String url, String method, List params) {
		String body = new ApiClient().makeServiceCall(url, "POST".equals(method) ? ApiClient.POST : 1, params);
		if (body == null)
			return null;
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}
}
