package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's sign-in and order server (sdk.mellerel.example): verifies login tokens
 * and creates order ids, computed from each request.
 */
public class SdkServer {
	/** The last order request's form, for tests. */
	public static volatile Map<String, String> lastOrder;
	private static final AtomicInteger ORDERS = new AtomicInteger();

	/** token = base64 of {"sid","gameId","serverId"}; status 1 with the user, 0 without a sid or game. */
	static void verify(HttpExchange ex) throws IOException {
		String token = StandIns.form(ex).get("token");
		JSONObject param;
		try {
			param = new JSONObject(new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8));
		} catch (Exception e) {
			param = new JSONObject();
		}
		String sid = param.optString("sid");
		if (sid.isEmpty() || param.optString("gameId").isEmpty()) {
			StandIns.reply(ex, StandIns.json("status", 0, "desc", "invalid session"));
		} else {
			StandIns.reply(ex, StandIns.json("status", 1, "userinfo", StandIns.json("user_id", "uc_" + sid),
					"osdk_ticket", UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString(),
					"data", param));
		}
	}

	/** A new order id for a positive amount and a non-empty user id, else status 0. */
	static void order(HttpExchange ex) throws IOException {
		Map<String, String> form = StandIns.form(ex);
		lastOrder = form;
		String amount = form.get("amount");
		if (amount != null && amount.matches("[1-9]\\d*") && !form.getOrDefault("user_id", "").isEmpty()) {
			String orderId = "MR" + form.get("time") + String.format("%04d", ORDERS.incrementAndGet());
			StandIns.reply(ex, StandIns.json("status", 1, "desc", "ok", "order_id", orderId));
		} else {
			StandIns.reply(ex, StandIns.json("status", 0, "desc", "invalid order"));
		}
	}
}
