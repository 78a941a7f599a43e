/*
 * Keeps user properties in memory, by name.
 */
package measurement;

import java.util.HashMap;
import java.util.Map;

/** The hub's local store of user properties: name to {origin, value}. */
public class PropertyStore extends Component {
    /**
     * Each value holds the origin at index 0 and the value at index 1; a plain HashMap, so use it
     * from one thread.
     */
    public final Map<String, String[]> values = new HashMap<>();
    public PropertyStore(Object hub) { super(hub); }
    public void reset() { values.clear(); }
}
