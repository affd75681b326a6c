package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the demo platform's pay server (sandbox.platform.example/sdk/api/pay): checks the
 * form and answers unpaid unless a test sets pays.
 */
public class DemoPayServer {
	/** Only a test's own call sets this; unpaid otherwise. */
	public static volatile boolean pays = false;
	/** The last pay request's form, for tests. */
	public static volatile Map<String, String> lastForm;

	static void pay(HttpExchange ex) throws IOException {
		Map<String, String> form = StandIns.form(ex);
		lastForm = form;
		String money = form.get("money");
		if (form.get("username") == null || form.get("order_id") == null || money == null
				|| !money.matches("[1-9]\\d*")) {
			StandIns.reply(ex, StandIns.json("status", 2, "desc", "参数错误"));
		} else if (pays) {
			StandIns.reply(ex, StandIns.json("status", 0, "desc", "支付成功", "order_id", form.get("order_id"), "money", money));
		} else {
			StandIns.reply(ex, StandIns.json("status", 1, "desc", "余额不足"));
		}
	}
}
