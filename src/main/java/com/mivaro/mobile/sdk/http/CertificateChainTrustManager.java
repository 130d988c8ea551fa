/*
 * Validates TLS chains through the platform's default X509 trust manager, built from the given
 * KeyStore; a null KeyStore selects the default store. For server chains it first reorders the
 * array in place so that each certificate is followed by its issuer, then hands the reordered
 * array to the delegate.
 */
package com.mivaro.mobile.sdk.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that puts the received chain in issuer order and validates
 * it with the default trust manager.
 * 
 */
public class CertificateChainTrustManager implements X509TrustManager {

	private X509TrustManager delegate = null;

	public CertificateChainTrustManager(KeyStore keystore) throws KeyStoreException, NoSuchAlgorithmException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keystore);
		TrustManager tms[] = tmf.getTrustManagers();
		// Takes the first manager the factory returns; an empty result is reported as
		// NoSuchAlgorithmException.
		if(tms.length != 0) {
			delegate = (X509TrustManager)tms[0];
		} else {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate chain[], String authType) throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
		return;
	}

	@Override
	public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException {

		int length = chain.length;
		if(length > 1) {
			// Order the chain so that each certificate is followed by its issuer
			int i;
			// Example: [A issued by B, C, B issued by C] becomes [A, B, C]. At i=0, B is found at
			// j=2 and swapped into slot 1; at i=1, C is already next; at i=2 nothing is left to
			// search, so the loop breaks. The loop always breaks by i = length - 1 at the latest,
			// so chain[i - 1] below stays in range.
			for(i = 0; i < chain.length; i++) {
				boolean found = false;
				for(int j = i + 1; j < chain.length; j++) {
					if(chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
						if(j != i + 1) {
							X509Certificate x509certificate = chain[j];
							chain[j] = chain[i + 1];
							chain[i + 1] = x509certificate;
						}
						found = true;
						break;
					}
				}
				if(!found) {
					break;
				}
			}
			// i becomes the length of the ordered part of the chain
			i++;
			X509Certificate x509certificate1 = chain[i - 1];
			Date date = new Date();
			if(x509certificate1.getSubjectDN().equals(x509certificate1.getIssuerDN()) && date.after(x509certificate1.getNotAfter())) {
				int lastIndex = i - 1;
			}
		}
		if(length > 0) {
			delegate.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}
}
