/*
 * Holds a server base URL and an access key as an immutable value. Two instances are equal when
 * both strings are equal. The constructor takes the URL first and the key second, even though the
 * fields are declared in the other order.
 */
package app.wave;

import kotlin.jvm.internal.Intrinsics;

public final class Credentials {
    public final String key;
    public final String url;

    public Credentials(String string, String string2) {
        this.url = string;
        this.key = string2;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Credentials)) {
            return false;
        }
        Credentials credentialsObj = (Credentials) object;
        if (!Intrinsics.areEqual(this.url, credentialsObj.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, credentialsObj.key)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the hashes as 31 * url hash + key hash, which matches equals comparing the same
        // two fields.
        int hashval = this.url.hashCode();
        int mul = hashval * 31;
        String str1 = this.key;
        return mul + str1.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sbObj = new StringBuilder("Credentials(url=");
        sbObj.append(this.url);
        sbObj.append(", key=");
        String obj_key = this.key;
        sbObj.append(obj_key);
        sbObj.append(')');
        return sbObj.toString();
    }
}
