package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the hot-update server (patch.update.example) and its download host
 * (cdn.update.example): it answers from the pack files in packDir, named like lib_1_0_905.zip.
 */
public class UpdateServer {
	public static File packDir = new File(System.getProperty("update.packs", "stubs/packs"));
	private static final Pattern PACK = Pattern.compile("lib_(\\d+)_(\\d+)_(\\d+)\\.zip");

	/** json.php?_c=resPack&_f=lib&ver=..: "<ver>|<newest pack>", or nothing without packs. */
	static void check(HttpExchange ex) throws IOException {
		String newest = null;
		long best = -1;
		String[] names = packDir.list();
		for (String name : names == null ? new String[0] : names) {
			Matcher m = PACK.matcher(name);
			if (m.matches()) {
				long version = Long.parseLong(m.group(1)) * 1000000000L + Long.parseLong(m.group(2)) * 100000
						+ Long.parseLong(m.group(3));
				if (version > best) {
					best = version;
					newest = name;
				}
			}
		}
		StandIns.reply(ex, newest == null ? "" : StandIns.form(ex).get("ver") + "|" + newest);
	}

	/** 127/cdn1/inner/<pack>: the pack file, with its Content-Length. */
	static void download(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		File pack = new File(packDir, path.substring(path.lastIndexOf('/') + 1));
		if (pack.isFile()) {
			StandIns.reply(ex, 200, Files.readAllBytes(pack.toPath()));
		} else {
			StandIns.reply(ex, 404, new byte[0]);
		}
	}
}
