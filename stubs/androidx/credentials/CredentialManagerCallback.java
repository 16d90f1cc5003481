// Stand-in for androidx.credentials' CredentialManagerCallback: one result or one error.
package androidx.credentials;

public interface CredentialManagerCallback<R, E> {
    void onResult(R result);

    void onError(E e);
}
