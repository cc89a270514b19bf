/*
 * A java.net CookieStore that keeps cookies in memory, keyed by a URI built from each cookie's
 * domain and path. Each cookie is also written to the "cookieStore" SharedPreferences as
 * "uri|name" mapped to a SerializableHttpCookie encoding, and the constructor reloads those
 * entries into the map. Lookups gather cookies from every stored URI whose host equals the request
 * host or is a parent domain of it, and whose path is a prefix ending on a segment boundary.
 * Expired cookies are dropped from the result, the map and the preferences. Each public
 * CookieStore method is synchronized on the instance.
 */
package co.evrato.fancompanion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {
	public static final String TAG = "PersistentCookieStore";

	/**
	 * Keys are normalized by uriForCookie, so cookies for the same domain and path share one set
	 * whatever request URI added them.
	 */
	public Map<URI, Set<HttpCookie>> cookieMap;
	public SharedPreferences prefs;

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences("cookieStore", 0);
		loadCookies();
	}

	@Override
	public synchronized void add(URI uri, HttpCookie cookie) {
		uri = uriForCookie(uri, cookie);
		Set<HttpCookie> cookies = cookieMap.get(uri);
		if (cookies == null) {
			cookies = new HashSet<>();
			cookieMap.put(uri, cookies);
		} else {
			// HashSet.add keeps an existing equal element. HttpCookie equality uses name, domain
			// and path, so the old copy is removed first to let the newer value replace it.
			cookies.remove(cookie);
		}
		cookies.add(cookie);

		// The preference key depends only on URI and name, so writing the same cookie again
		// overwrites its stored entry.
		persistCookie(uri, cookie);
	}

	public static URI uriForCookie(URI uri, HttpCookie cookie) {
		// Without a domain attribute the request URI is used as is, path included. On a syntax
		// error the request URI is also returned.
		if (cookie.getDomain() != null) {
			String domain = cookie.getDomain();
			if (domain.charAt(0) == '.') {
				domain = domain.substring(1);
			}

			try {
				uri = new URI(uri.getScheme() == null ? "http" : uri.getScheme(), domain, cookie.getPath() == null ? "/" : cookie.getPath(), null);
			} catch (URISyntaxException e) {
				Log.w(TAG, e);
			}
		}
		return uri;
	}

	public final boolean domainMatches(String domain, String host) {
		// "example.com" matches "example.com" and "api.example.com" but not "myexample.com",
		// because a suffix match needs a leading dot.
		return host.equals(domain) || host.endsWith("." + domain);
	}

	public final boolean pathMatches(String path, String pathToCheck) {
		// "/a" matches "/a" and "/a/b" but not "/ab"; "/a/" matches "/a/b" through its trailing
		// slash.
		return pathToCheck.equals(path) ||

				((pathToCheck.startsWith(path)) &&
						((path.charAt(path.length() - 1) == '/') || (pathToCheck.substring(path.length()).charAt(0) == '/')));
	}

	@Override
	public synchronized List<HttpCookie> get(URI uri) {
		return collectCookies(uri);
	}

	@Override
	public synchronized List<HttpCookie> getCookies() {
		// A stored cookie matches several stored URIs, so each is listed once, by identity.
		Set<HttpCookie> cookies = Collections.newSetFromMap(new IdentityHashMap<HttpCookie, Boolean>());

		// Collecting for each stored URI also purges expired cookies across the whole store.
		for (URI uri : cookieMap.keySet()) {
			cookies.addAll(collectCookies(uri));
		}

		return new ArrayList<>(cookies);
	}

	/**
	 * Not synchronized itself; within this class it is called from get and getCookies, which hold
	 * the instance lock.
	 */
	public final List<HttpCookie> collectCookies(URI uri) {
		List<HttpCookie> cookies = new ArrayList<>();
		for (URI storedUri : cookieMap.keySet()) {
			if (domainMatches(storedUri.getHost(), uri.getHost()) && pathMatches(storedUri.getPath(), uri.getPath())) {
				Set<HttpCookie> httpCookies = cookieMap.get(storedUri);
				if (httpCookies != null) {
					cookies.addAll(httpCookies);
				}
			}
		}

		// Drop expired cookies from the result and from storage.
		if (!cookies.isEmpty()) {
			List<HttpCookie> expired = new ArrayList<>();
			for (Iterator<HttpCookie> iter = cookies.iterator();
			     iter.hasNext();
			) {
				HttpCookie cookie = iter.next();
				if (cookie != null && cookie.hasExpired()) {
					expired.add(cookie);
					iter.remove();
				}
			}
			if (!expired.isEmpty()) {
				// A second pass over the same matching URIs removes the expired cookies from the
				// backing sets and deletes their preference keys.
				for (URI storedUri : cookieMap.keySet()) {
					Set<HttpCookie> httpCookies = cookieMap.get(storedUri);
					if (httpCookies != null && domainMatches(storedUri.getHost(), uri.getHost()) && pathMatches(storedUri.getPath(), uri.getPath())) {
						List<HttpCookie> gone = new ArrayList<>();
						for (Iterator<HttpCookie> it = httpCookies.iterator(); it.hasNext(); ) {
							HttpCookie cookie = it.next();
							if (cookie != null && cookie.hasExpired()) {
								gone.add(cookie);
								it.remove();
							}
						}
						if (!gone.isEmpty()) {
							removeExpired(storedUri, gone);
						}
					}
				}
			}
		}
		return cookies;
	}

	@Override
	public synchronized boolean removeAll() {
		cookieMap.clear();
		clearStorage();
		return true;
	}

	@Override
	public synchronized List<URI> getURIs() {
		// Returns a copy, so callers cannot change the map's key set.
		return new ArrayList<>(cookieMap.keySet());
	}

	@Override
	public synchronized boolean remove(URI uri, HttpCookie cookie) {
		// The URI is not normalized here, so callers must pass a stored key such as one from
		// getURIs, or nothing is removed.
		Set<HttpCookie> cookies = cookieMap.get(uri);
		boolean modified = cookies != null && cookies.remove(cookie);

		if (modified) {
			removePersisted(uri, cookie);
		}

		return modified;
	}

	public final void loadCookies() {
		cookieMap = new HashMap<>();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String[] uriCookieName = entry.getKey().split("\\|", 2);
			try {
				URI cookieHost = new URI(uriCookieName[0]);
				String base64Cookie = (String) entry.getValue();
				HttpCookie cookie = new SerializableHttpCookie().decode(base64Cookie);

				Set<HttpCookie> cookies = cookieMap.get(cookieHost);
				if (cookies == null) {
					cookies = new HashSet<>();
					cookieMap.put(cookieHost, cookies);
				}
				cookies.add(cookie);
			} catch (URISyntaxException e) {
				Log.w(TAG, e);
			}
		}
	}

	public final void clearStorage() {
		// apply writes in the background; the in-memory map has already been cleared by the
		// caller.
		prefs.edit().clear().apply();
	}

	public final void persistCookie(URI uri, HttpCookie cookie) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(uri.toString() + "|" + cookie.getName(), new SerializableHttpCookie().encode(cookie));
		editor.apply();
	}

	public final void removeExpired(URI uri, List<HttpCookie> cookies) {
		SharedPreferences.Editor editor = prefs.edit();
		for (HttpCookie cookie : cookies) {
			editor.remove(uri.toString() + "|" + cookie.getName());
		}
		editor.apply();
	}

	public final void removePersisted(URI uri, HttpCookie cookie) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(uri.toString() + "|" + cookie.getName());
		editor.apply();
	}
}
