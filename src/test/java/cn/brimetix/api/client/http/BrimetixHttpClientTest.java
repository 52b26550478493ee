package cn.brimetix.api.client.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.brimetix.api.client.http.async.AsyncHttpRequest;
import cn.brimetix.api.client.http.async.AsyncHttpResponseHandler;
import cn.brimetix.mobile.aulink.TestSupport;

import com.google.api.client.http.HttpResponseException;
import com.google.api.client.util.Key;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The HTTP client library against a small local server that echoes what it got. */
@RunWith(RobolectricTestRunner.class)
public class BrimetixHttpClientTest {

	public static class Req extends BrimetixHttpRequest {
		@Key("q") String q = "车 a+b";

		Req(String url) {
			super(new BrimetixGenericUrl(url));
		}
	}

	public static class Resp extends BrimetixHttpResponse {
		@Key("echo") String echo;
	}

	private HttpServer server;
	private String base;
	private final AtomicInteger hits = new AtomicInteger();

	/** Answers "METHOD|content type|query|body" in JSON, or in XML under /xml; /fail gives 500. */
	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			String query = ex.getRequestURI().getRawQuery();
			String echo = ex.getRequestMethod() + "|" + ex.getRequestHeaders().getFirst("Content-Type") + "|"
					+ (query == null ? "" : URLDecoder.decode(query, UTF_8)) + "|"
					+ URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), UTF_8), UTF_8);
			String path = ex.getRequestURI().getPath();
			boolean xml = path.startsWith("/xml");
			byte[] out = (xml ? "<r xmlns=\"http://t/\"><resultcode>0000</resultcode><echo>" + echo + "</echo></r>"
					: "{\"resultcode\":\"0000\",\"echo\":\"" + echo + "\"}").getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", (xml ? "application/xml" : "application/json") + "; charset=UTF-8");
			ex.sendResponseHeaders(path.startsWith("/fail") ? 500 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void executeSendsGetAndPostAndParsesJsonXmlOrRawText() throws Exception {
		BrimetixHttpClientDefault client = new BrimetixHttpClientDefault();

		Resp get = client.execute(new Req(base + "json"), Resp.class);
		assertEquals("GET|null|q=车 a+b|", get.echo);
		assertTrue(get.isSuccess() && get.isSuccessStatusCode());

		Req form = new Req(base + "json");
		form.setRequestMethod(BrimetixHttpConstants.HTTP_METHOD_POST);
		form.setRequestContentFormat(BrimetixHttpConstants.FORMAT_URLENCODED);
		assertEquals("POST|application/x-www-form-urlencoded; charset=UTF-8||q=车 a+b", client.execute(form, Resp.class).echo);

		Req xml = new Req(base + "xml");
		xml.setResponseFormat(BrimetixHttpConstants.FORMAT_XML);
		xml.addXmlNamespaceDictionarys("", "http://t/");
		Resp parsed = client.execute(xml, Resp.class);
		assertEquals("GET|null|q=车 a+b|", parsed.echo);
		assertEquals("0000", parsed.getResultcode());

		Req raw = new Req(base + "json");
		raw.setParser(false);
		Resp text = client.execute(raw, Resp.class);
		assertEquals("{\"resultcode\":\"0000\",\"echo\":\"GET|null|q=车 a+b|\"}", text.getResStr());
		assertEquals(200, text.getStatusCode());

		HttpResponseException error = assertThrows(HttpResponseException.class,
				() -> client.execute(new Req(base + "fail"), Resp.class));
		assertEquals(500, error.getStatusCode());
	}

	@Test
	public void asyncRequestCallsStartThenResponseOrFailureThenFinish() throws Exception {
		assertEquals(Arrays.asList("start", "success GET|null|q=车 a+b|", "finish"), runAsync(base + "json"));

		// a non-success status is tried three times, then reported once
		assertEquals(Arrays.asList("start", "failure ConnectException", "finish"), runAsync(base + "fail"));
		assertEquals(4, hits.get());

		// a refused connection is reported at once, without retries
		server.stop(0);
		assertEquals(Arrays.asList("start", "failure BrimetixHttpServerException", "finish"), runAsync(base + "json"));
	}

	private List<String> runAsync(String url) {
		final List<String> calls = new ArrayList<String>();
		AsyncHttpResponseHandler<Resp> handler = new AsyncHttpResponseHandler<Resp>() {
			@Override
			protected void onStart() {
				calls.add("start");
			}

			@Override
			protected void onSuccess(Resp response) {
				calls.add("success " + response.echo);
			}

			@Override
			protected void onFailure(Throwable error) {
				calls.add("failure " + error.getClass().getSimpleName());
			}

			@Override
			protected void onFinish() {
				calls.add("finish");
			}
		};
		new Thread(new AsyncHttpRequest<Resp>(new BrimetixHttpClientDefault(), new Req(url), Resp.class, handler)).start();
		TestSupport.idleUntil(() -> calls.contains("finish"));
		return calls;
	}
}
