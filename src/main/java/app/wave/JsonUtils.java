package app.wave;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Regex;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonUtils {
    /**
     * Lowercase hex, exactly 24 characters, used to check server object ids.
     */
    public static final Regex objectIdRegex = new Regex("[a-f0-9]{24}");

    /**
     * Keeps only the entries that are JSON objects, in order. optJSONObject gives null for
     * anything else, so those entries are skipped.
     */
    public static final ArrayList toObjectList(JSONArray jSONArray) {
        q1.a_2 range = F0.b_2.C(0, jSONArray.length());
        ArrayList listRef = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (((q1.b_2) iterator).i) {
            JSONObject objOperation = jSONArray.optJSONObject(((q1.b_2) iterator).a());
            if (objOperation != null)
                listRef.add(objOperation);
        }
        return listRef;
    }

    /**
     * A missing key, or a value that is not an array, yields c1.n_2.g instead of null.
     */
    public static final List optObjectList(String str, JSONObject reqObq) {
        JSONArray objArr = reqObq.optJSONArray(str);
        if (objArr != null)
            return toObjectList(objArr);
        return c1.n_2.g;
    }

    // Non-blank strings of the array, in order
    public static final ArrayList toStringList(JSONArray stringList) {
        q1.a_2 range = F0.b_2.C(0, stringList.length());
        ArrayList listRef = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (((q1.b_2) iterator).i) {
            String optVal = stringList.optString(((q1.b_2) iterator).a());
            if (t1.e_2.L(optVal))
                optVal = null;
            if (optVal != null)
                listRef.add(optVal);
        }
        return listRef;
    }
}
