/*
 * Stand-in for the current-weather service, which cannot be reached here. A small HTTP server
 * (the JDK's own) that answers GET /data/2.5/weather?q=CITY&lang=LANG from a file of cities and
 * Kelvin temperatures, one "City 300.15" a line, and with the service's 404 body for any other
 * city. Run: java -cp target/classes weatherstub.WeatherServer stubs/weatherstub/cities.txt 8089
 */
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class WeatherServer {

	public static HttpServer start(String citiesFile, int port) throws IOException {
		final Map<String, String> temps = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(citiesFile))) {
			line = line.trim();
			int space = line.lastIndexOf(' ');
			if (space > 0) {
				temps.put(line.substring(0, space).trim().toLowerCase(), line.substring(space + 1));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/data/2.5/weather", (HttpExchange exchange) -> {
			String city = "";
			String query = exchange.getRequestURI().getRawQuery();
			// Only q is read: lang and any API key are ignored, though the real service refuses a
			// missing key.
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("q=")) {
					city = URLDecoder.decode(pair.substring(2), "UTF-8");
				}
			}
			String temp = temps.get(city.trim().toLowerCase());
			int status = temp == null ? 404 : 200;
			String body = temp == null ? "{\"cod\":\"404\",\"message\":\"city not found\"}"
					: "{\"main\":{\"temp\":" + temp + "},\"name\":\"" + city + "\",\"cod\":200}";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		System.out.println("Weather stand-in on http://localhost:" + server.getAddress().getPort()
				+ "/data/2.5/weather");
	}
}
