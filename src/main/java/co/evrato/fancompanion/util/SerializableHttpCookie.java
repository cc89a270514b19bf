/*
 * Java-serializes a wrapper whose own writeObject and readObject write the cookie's fields one by
 * one, then wraps the bytes in Base64. encode puts the cookie in the wrapper's field before
 * serializing the wrapper. decode reads a wrapper back and returns the cookie that its readObject
 * rebuilt. Both methods log a failure and return null.
 */
package co.evrato.fancompanion.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

/**
 * Turns an HttpCookie, which is not Serializable, into a Base64 string and back, for
 * PersistentCookieStore's preferences.
 */
public class SerializableHttpCookie implements Serializable {
	private static final String TAG = SerializableHttpCookie.class.getSimpleName();
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so default serialization skips it; writeObject and readObject carry its fields
	 * instead.
	 */
	private transient HttpCookie cookie;

	public String encode(HttpCookie cookie) {
		this.cookie = cookie;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// Serializing this wrapper runs writeObject below, which reads the cookie just stored
			// in the field.
			out.writeObject(this);
		} catch (IOException e) {
			Log.w(TAG, "encode failed", e);
			return null;
		}
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Returns null when the string holds no cookie that encode wrote.
	 */
	public HttpCookie decode(String encodedCookie) {
		try (ObjectInputStream in = new ObjectInputStream(
				new ByteArrayInputStream(Base64.decode(encodedCookie, Base64.NO_WRAP)))) {
			// By the time readObject returns, the private readObject has rebuilt the cookie in the
			// new wrapper's field.
			return ((SerializableHttpCookie) in.readObject()).cookie;
		} catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
			Log.w(TAG, "decode failed", e);
			return null;
		}
	}

	/**
	 * The stream carries no field names, so this order must match readObject exactly. Here the max
	 * age is a long and the version is an int.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getCommentURL());
		out.writeObject(cookie.getDomain());
		out.writeLong(cookie.getMaxAge());
		out.writeObject(cookie.getPath());
		out.writeObject(cookie.getPortlist());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.getSecure());
		out.writeBoolean(cookie.getDiscard());
		out.writeBoolean(cookie.isHttpOnly());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// An invalid name makes HttpCookie's constructor throw IllegalArgumentException, and bad
		// Base64 throws the same; decode catches both.
		cookie = new HttpCookie((String) in.readObject(), (String) in.readObject());
		cookie.setComment((String) in.readObject());
		cookie.setCommentURL((String) in.readObject());
		cookie.setDomain((String) in.readObject());
		cookie.setMaxAge(in.readLong());
		cookie.setPath((String) in.readObject());
		cookie.setPortlist((String) in.readObject());
		cookie.setVersion(in.readInt());
		cookie.setSecure(in.readBoolean());
		cookie.setDiscard(in.readBoolean());
		cookie.setHttpOnly(in.readBoolean());
	}
}
