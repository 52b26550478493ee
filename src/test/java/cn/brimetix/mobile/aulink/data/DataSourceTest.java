/*
 * Checks three layers behind a data interface. MyCarInfoImpl chooses between an HTTP source and
 * the disk cache, AABaseHttp keeps its response until flushed, and MyCarInfoDisk keeps one file
 * per user name. In the first test the HTTP source is a lambda that counts its calls; in the
 * second it is a JDK HttpServer on a free loopback port that counts hits. Those counters let the
 * tests tell a fresh fetch from a reused one.
 */
package cn.brimetix.mobile.aulink.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.App;
import cn.brimetix.mobile.aulink.data.disk.MyCarInfoDisk;
import cn.brimetix.mobile.aulink.data.http.AABaseHttp;
import cn.brimetix.mobile.aulink.data.impl.MyCarInfoImpl;
import cn.brimetix.mobile.aulink.model.MyCarBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkRequest;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

	private final App app = (App) RuntimeEnvironment.getApplication();

	/**
	 * The bean differs only by speed, which is the one field these tests compare.
	 */
	private static MyCarBean car(float speed) {
		MyCarBean bean = new MyCarBean();
		bean.setSpeed(speed);
		return bean;
	}

	/**
	 * A fresh disk object reads the value, so it must come from storage and not from the instance
	 * that wrote it.
	 */
	private MyCarBean read(String user) throws Exception {
		return new MyCarInfoDisk(app).setUsername(user).getData();
	}

	@Test
	public void implPicksSourceByPriorityAndSavesHttpToDisk() throws Exception {
		// calls counts the runs of the HTTP lambda. The one-element array lets the test change
		// what the lambda serves later, because a lambda can only capture effectively final
		// locals.
		final AtomicInteger calls = new AtomicInteger();
		final MyCarBean[] served = {car(50)};
		MyCarInfoImpl impl = new MyCarInfoImpl(app);
		impl.setUsername("u1");
		impl.setHttpImpl(() -> {
			calls.incrementAndGet();
			return served[0];
		});

		// With the default priority the data comes from HTTP and is also written to u1's disk
		// file, which read then confirms.
		assertEquals(50f, impl.getData().getSpeed(), 0f);
		assertEquals(AADataFrom.Http, impl.getDataFrom());
		assertEquals(50f, read("u1").getSpeed(), 0f);

		// With disk first, the saved speed of 50 is served and the lambda is not called, so calls
		// stays at 1.
		impl.setPriority(AADataFrom.Disk);
		assertEquals(50f, impl.getData().getSpeed(), 0f);
		assertEquals(AADataFrom.Disk, impl.getDataFrom());
		assertEquals(1, calls.get());

		// http gives nothing: falls back to the disk
		served[0] = null;
		// HTTP is tried first and returns null (the second call), so the impl falls back to the 50
		// saved on disk and reports Disk.
		impl.setPriority(AADataFrom.Http);
		assertEquals(50f, impl.getData().getSpeed(), 0f);
		assertEquals(AADataFrom.Disk, impl.getDataFrom());

		// disk has nothing for this user: falls back to http
		MyCarInfoImpl other = new MyCarInfoImpl(app);
		// u2 shares the same lambda but has no disk file, so disk-first falls back to HTTP. That
		// is the third call: one for the first read, one for the null read, and this one.
		other.setUsername("u2");
		other.setHttpImpl(impl.getHttpImpl());
		other.setPriority(AADataFrom.Disk);
		served[0] = car(70);
		assertEquals(70f, other.getData().getSpeed(), 0f);
		assertEquals(AADataFrom.Http, other.getDataFrom());
		assertEquals(3, calls.get());
	}

	@Test
	public void httpKeepsItsResponseUntilFlushAndRefusesWhenOffline() throws Exception {
		final AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			// Every request gets the same success body, so the test can only tell requests apart
			// by the hit count and the response object.
			byte[] body = "{\"resultcode\":\"0000\",\"message\":\"success\",\"body\":{\"result\":1}}"
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/portal/portalController/execute.do";
			// The empty braces make an anonymous subclass, so the base request logic runs with
			// nothing overridden.
			AABaseHttp http = new AABaseHttp() {};
			http.setRequestParams(new AuLinkRequest(new ZURL(url), "{}"), WhatSuccessResponse.class);

			BrimetixHttpResponse first = http.request();
			assertTrue(((WhatSuccessResponse) first).getBean().isSuccess());
			// The second request returns the very same response object, and the server sees no new
			// hit.
			assertSame(first, http.request());
			assertEquals(1, hits.get());

			// After a flush the request parameters are set again, and the next request reaches the
			// server (hit 2) and yields a new object.
			http.flush();
			http.setRequestParams(new AuLinkRequest(new ZURL(url), "{}"), WhatSuccessResponse.class);
			assertNotSame(first, http.request());
			assertEquals(2, hits.get());

			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network the request throws NotEnableException before contacting the
			// server, so hits stays at 2.
			shadowOf(cm).setActiveNetworkInfo(null);
			http.flush();
			http.setRequestParams(new AuLinkRequest(new ZURL(url), "{}"), WhatSuccessResponse.class);
			assertThrows(NotEnableException.class, http::request);
			assertEquals(2, hits.get());
		} finally {
			// This runs even when an assertion fails, so the server's port is released.
			server.stop(0);
		}
	}

	@Test
	public void diskKeepsOneFilePerUser() throws Exception {
		// u1 is saved twice, around a save for u2. After flush, both this instance and a fresh
		// reader expect u1's last write (11), and u2 keeps its own value (20).
		MyCarInfoDisk disk = new MyCarInfoDisk(app).setUsername("u1");
		disk.save(car(10));
		new MyCarInfoDisk(app).setUsername("u2").save(car(20));
		disk.save(car(11));
		disk.flush();

		assertEquals(11f, disk.getData().getSpeed(), 0f);
		assertEquals(11f, read("u1").getSpeed(), 0f);
		assertEquals(20f, read("u2").getSpeed(), 0f);
	}
}
