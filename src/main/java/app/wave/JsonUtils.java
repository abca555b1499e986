/*
 * Converts org.json arrays into Java lists and silently drops entries of the wrong kind, so
 * callers get only JSON objects or only non-blank strings and never a null list. A shared regex
 * tests for 24-character lowercase hex ids, which QueueLoader and SongTask use to validate track
 * ids.
 */
package app.wave;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonUtils {
    /**
     * Used with Regex.matches, which must cover the whole input, so a longer string that merely
     * contains 24 hex characters is rejected.
     */
    public static final Regex objectIdRegex = new Regex("[a-f0-9]{24}");

    public static final ArrayList toObjectList(JSONArray jSONArray) {
        IntRange range = RangesKt.until(0, jSONArray.length());
        ArrayList listRef = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            // optJSONObject yields null for elements that are not objects, so [{...}, 5, {...}]
            // becomes a two-element list.
            JSONObject objOperation = jSONArray.optJSONObject(((IntIterator) iterator).nextInt());
            if (objOperation != null)
                listRef.add(objOperation);
        }
        return listRef;
    }

    /**
     * A missing key, or a value that is not an array, yields an empty list instead of null.
     */
    public static final List optObjectList(String str, JSONObject reqObq) {
        JSONArray objArr = reqObq.optJSONArray(str);
        if (objArr != null)
            return toObjectList(objArr);
        return CollectionsKt.emptyList();
    }

    // Non-blank strings of the array, in order
    public static final ArrayList toStringList(JSONArray stringList) {
        IntRange range = RangesKt.until(0, stringList.length());
        ArrayList listRef = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            String optVal = stringList.optString(((IntIterator) iterator).nextInt());
            if (StringsKt.isBlank(optVal))
                optVal = null;
            if (optVal != null)
                listRef.add(optVal);
        }
        return listRef;
    }
}
