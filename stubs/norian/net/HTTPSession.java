// Stand-in for the larger program's norian.net.HTTPSession: JSON POSTs over HTTP.
package norian.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import norian.json.JObject;

public class HTTPSession
	{
	String strURL;

	public HTTPSession(String strURL)
		{
		this.strURL = strURL;
		}

	public JObject postWithJsonConentType(JObject jo) throws IOException
		{
		HttpURLConnection huc = (HttpURLConnection) URI.create(strURL).toURL().openConnection();
		huc.setRequestMethod("POST");
		huc.setDoOutput(true);
		huc.setRequestProperty("Content-Type", "application/json");
		try (OutputStream os = huc.getOutputStream())
			{
			os.write(jo.toString().getBytes(StandardCharsets.UTF_8));
			}
		if (huc.getResponseCode() != 200)
			throw new IOException(strURL + ": HTTP " + huc.getResponseCode());
		try (InputStream is = huc.getInputStream())
			{
			return new JObject(new String(is.readAllBytes(), StandardCharsets.UTF_8));
			}
		}
	}
