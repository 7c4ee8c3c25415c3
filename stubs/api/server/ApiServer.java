// Stand-in for the API server at http://api.example, which can't be had here: a small server on
// 127.0.0.1 port 80, and over TLS on port 443 with the key in api.p12, where alone it takes the
// sign-in (stubs/hosts maps the host names there), with its accounts in accounts.json beside it. Like the app, it reads forms in ISO-8859-1; it writes replies in UTF-8. It signs in, resets passwords, stores measures and serves avatars.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer implements HttpHandler {

	static final File DIR = new File("stubs/api/server");

	/** The measures stored, in order; a measure's number is its place in the list, from 1. */
	public static final List<Map<String, String>> measures = new ArrayList<Map<String, String>>();

	private static HttpServer server;
	private static HttpsServer secureServer;
	private final JSONObject data;

	private ApiServer(JSONObject data) {
		this.data = data;
	}

	/** Starts the server once; later calls find it running. */
	public static synchronized void start() throws IOException, JSONException, GeneralSecurityException {
		if (server == null) {
			JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "accounts.json").toPath()),
					StandardCharsets.UTF_8));
			ApiServer handler = new ApiServer(data);
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", handler);
			server.start();

			char[] password = "stand-in".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(new File(DIR, "api.p12"))) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			secureServer.setHttpsConfigurator(new HttpsConfigurator(tls));
			secureServer.createContext("/", handler);
			secureServer.start();
		}
	}

	/** Stops the server, as when it is down; start() starts it again. */
	public static synchronized void stop() {
		server.stop(0);
		secureServer.stop(0);
		server = null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			Map<String, String> form = readForm(exchange);
			if (path.equals("/auth/auth/connexion") && exchange instanceof HttpsExchange) {
				send(exchange, "application/json", login(form).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/auth/index/forgetPassword")) {
				boolean known = findAccount("email", form.get("mail")) != null;
				send(exchange, "application/json", String.valueOf(known).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/whitebox/sendBBData")) {
				send(exchange, "application/json", storeMeasure(form).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/members/") && path.substring(9).matches("[\\w-]+\\.png")
					&& new File(DIR, path.substring(9)).isFile()) {
				send(exchange, "image/png", Files.readAllBytes(new File(DIR, path.substring(9)).toPath()));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (JSONException e) {
			exchange.sendResponseHeaders(500, -1);
		}
		exchange.close();
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "ISO-8859-1"),
						URLDecoder.decode(pair.substring(equals + 1), "ISO-8859-1"));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject findAccount(String field, String value) throws JSONException {
		JSONArray accounts = data.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString(field).equals(value)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject login(Map<String, String> form) throws JSONException {
		JSONObject account = findAccount("email", form.get("adresse_mail"));
		if (account == null || !account.getString("password").equals(form.get("mot_de_passe"))) {
			return new JSONObject().put("error", "Identifiants incorrects");
		}
		JSONObject user = new JSONObject();
		for (String field : new String[] {"id", "firstname", "lastname", "email", "avatar", "mgLost", "URL_Redirect"}) {
			user.put(field, account.getString(field));
		}
		return user.put("URLS_Menu", data.getJSONArray("menu")).put("URLS_Help", data.getJSONArray("help"));
	}

	/**
	 * Stores a measure of a known account whose values all parse, and answers with the url of its
	 * interpretation page.
	 */
	private synchronized JSONObject storeMeasure(Map<String, String> form) throws JSONException {
		if (form.get("user") == null || findAccount("id", form.get("user")) == null) {
			return new JSONObject().put("error", "Utilisateur inconnu");
		}
		try {
			Float.parseFloat(form.get("poids"));
			for (String field : new String[] {"ver", "z200", "z50", "z5", "a50"}) {
				Integer.parseInt(form.get(field));
			}
			if (form.containsKey("type")) {
				for (String field : new String[] {"jour", "mois", "annee", "taille", "nap"}) {
					Integer.parseInt(form.get(field));
				}
			}
		} catch (NumberFormatException e) {
			return new JSONObject().put("error", "Valeurs invalides");
		}
		measures.add(form);
		return new JSONObject().put("URL_Interpretation", "http://app.example/Interpretation/mesure/" + measures.size());
	}
}
