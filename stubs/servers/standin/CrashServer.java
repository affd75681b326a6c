package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the crash-report server (crash.agent.example/cpi/crash). Keeps every report and
 * answers {"en":0} for a well-formed one, {"en":1} otherwise.
 */
public class CrashServer {
	/** Reports received, as "<type>: <body>" with the type from the ?type= query. */
	public static final List<String> REPORTS = new CopyOnWriteArrayList<String>();

	static void report(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery();
		String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
		String body = new String(StandIns.body(ex), StandardCharsets.UTF_8);
		REPORTS.add(type + ": " + body);
		StandIns.reply(ex, wellFormed(type, body) ? "{\"en\":0}" : "{\"en\":1}");
	}

	private static boolean wellFormed(String type, String body) {
		try {
			if ("sdkcatch".equals(type)) {
				return new JSONObject(body).optString("et").length() > 0;
			}
			if (!"submore".equals(type)) {
				return false;
			}
			// Each element is {"type":..,"data":{..}}; submit and exception data need an "et".
			JSONArray records = new JSONArray(body);
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				String recordType = record.getString("type");
				JSONObject data = record.getJSONObject("data");
				if (("submit".equals(recordType) || "exception".equals(recordType))
						&& data.optString("et").length() == 0) {
					return false;
				}
			}
			return records.length() > 0;
		} catch (JSONException e) {
			return false;
		}
	}
}
