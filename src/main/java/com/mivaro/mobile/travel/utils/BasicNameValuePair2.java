package com.mivaro.mobile.travel.utils;

import com.mivaro.mobile.sdk.log.Logger;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

/**
 * A NameValuePair whose value is re-encoded when it is built: the value's bytes in the platform
 * default charset are decoded as the given charset, ISO-8859-1 by default. equals, hashCode and
 * toString all go by name and value. They allow a null value, because the value stays null when
 * the charset is unsupported.
 */
@SuppressWarnings("deprecation")
public class BasicNameValuePair2 implements Cloneable, NameValuePair {

    private final String name;
    private String value;

    /**
     * Creates a new instance of {@link BasicNameValuePair2}.
     *
     * @param name the name.
     * @param value the value.
     */
    public BasicNameValuePair2(final String name, final String value) {
        this(name, value, "iso-8859-1");
    }

    /**
     * A null name or code throws IllegalArgumentException, and a null value makes getBytes throw
     * NullPointerException. For an unsupported charset the error is logged and value stays null.
     */
    public BasicNameValuePair2(final String name, final String value, final String code) {

        super();
        if (name == null || code == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        try {
            this.value = new String(value.getBytes(), code);
        } catch (UnsupportedEncodingException e) {
            Logger.errorTrace(this, e);
        }
    }

    /**
     * Makes a shallow copy through Object.clone; sneakyThrow lets the checked exception leave the
     * method without a throws clause.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (final CloneNotSupportedException ex) {
            return sneakyThrow(ex);
        }
    }

    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof BasicNameValuePair2) {
            final BasicNameValuePair2 that = (BasicNameValuePair2) object;
            // Names are compared with equals, and values through LangUtils.equals, which also
            // treats two nulls as equal.
            return this.name.equals(that.name) && LangUtils.equals(this.value, that.value);
        } else {
            return false;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs get equal hashes.
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }

    public String toString() {
        // don't call complex default formatting for a simple toString
        final int len = this.name.length() + (this.value != null ? this.value.length() + 1 : 0);
        final CharArrayBuffer buffer = new CharArrayBuffer(len);
        buffer.append(this.name);
        if (this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
        }
        return buffer.toString();
    }

    /**
     * The unchecked cast to a type parameter lets a checked exception be thrown from clone without
     * being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
