/*
 * Formats a response as "REQUEST:", the request, "RESPONSE:", and the response for error text; if
 * this throws, the exception message is appended instead.
 */
package app.http;

import okhttp3.Request;
import okhttp3.Response;

class HttpLogger {
	public static String format(Response response) {
		StringBuilder sb = new StringBuilder("");

		try {

            Request request = response.request();

            sb.append("REQUEST:\n");
            sb.append(request.toString());
            sb.append("\nRESPONSE:\n");
            sb.append(response.toString());
		} catch (Exception e) {
			e.printStackTrace();
			sb.append(e.getLocalizedMessage());
		}

		return sb.toString();
	}

}
