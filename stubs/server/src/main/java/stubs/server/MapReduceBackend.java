/*
 * Stand-in for a MongoDB server's map/reduce (no MongoDB server can be installed here).
 * mongo-java-server serves everything else from memory; this backend adds the "mapreduce"
 * command with inline output: the collection is filtered by the command's query, the map
 * function runs in Rhino for each document with `this` bound to it and emit collecting
 * (key, value), reduce runs for each key emitted more than once, and the answer is
 * {results: [{_id, value}...], counts, timeMillis, ok: 1}.
 * Strings reach the script as JavaScript strings, lists as arrays, and 64-bit longs pass through
 * untouched, so a Long key comes back as a Long; numbers the script computes come back as doubles.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import de.bwaldvogel.mongo.MongoCollection;
import de.bwaldvogel.mongo.bson.BsonJavaScript;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import io.netty.channel.Channel;

public class MapReduceBackend extends MemoryBackend {

	@Override
	public Document handleCommand(Channel channel, String databaseName, String command, Document query) {
		if (!"mapreduce".equalsIgnoreCase(command)) {
			return super.handleCommand(channel, databaseName, command, query);
		}
		long start = System.currentTimeMillis();
		MongoCollection<?> collection = resolveDatabase(databaseName).resolveCollection(String.valueOf(query.get(command)), false);
		Document filter = query.get("query") instanceof Document ? (Document) query.get("query") : new Document();

		Context cx = Context.enter();
		try {
			final ScriptableObject scope = cx.initStandardObjects();
			final Map<Object, List<Object>> emitted = new LinkedHashMap<>();
			scope.put("emit", scope, new BaseFunction() {
				@Override
				public Object call(Context c, Scriptable s, Scriptable thisObj, Object[] args) {
					emitted.computeIfAbsent(toJava(args[0]), k -> new ArrayList<>()).add(args.length > 1 ? args[1] : null);
					return Undefined.instance;
				}
			});
			Function map = cx.compileFunction(scope, code(query.get("map")), "map", 1, null);
			Function reduce = cx.compileFunction(scope, code(query.get("reduce")), "reduce", 1, null);

			int input = 0;
			int emits = 0;
			if (collection != null) {
				for (Document doc : collection.handleQuery(filter)) {
					input++;
					map.call(cx, scope, (Scriptable) toJs(cx, scope, doc), new Object[0]);
				}
			}
			List<Document> results = new ArrayList<>();
			for (Map.Entry<Object, List<Object>> entry : emitted.entrySet()) {
				emits += entry.getValue().size();
				Object value = entry.getValue().get(0);
				if (entry.getValue().size() > 1) {
					Object values = cx.newArray(scope, entry.getValue().toArray());
					value = reduce.call(cx, scope, scope, new Object[] { entry.getKey(), values });
				}
				results.add(new Document("_id", entry.getKey()).append("value", toJava(value)));
			}
			return new Document("results", results)
					.append("timeMillis", (int) (System.currentTimeMillis() - start))
					.append("counts", new Document("input", input).append("emit", emits).append("reduce", 0).append("output", results.size()))
					.append("ok", 1.0);
		} finally {
			Context.exit();
		}
	}

	private static String code(Object function) {
		return function instanceof BsonJavaScript ? ((BsonJavaScript) function).getCode() : String.valueOf(function);
	}

	private static Object toJs(Context cx, Scriptable scope, Object value) {
		if (value instanceof Document) {
			NativeObject object = (NativeObject) cx.newObject(scope);
			for (Map.Entry<String, Object> e : ((Document) value).entrySet()) {
				object.put(e.getKey(), object, toJs(cx, scope, e.getValue()));
			}
			return object;
		}
		if (value instanceof List) {
			List<?> list = (List<?>) value;
			Object[] items = new Object[list.size()];
			for (int i = 0; i < items.length; i++) {
				items[i] = toJs(cx, scope, list.get(i));
			}
			return cx.newArray(scope, items);
		}
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		return Context.javaToJS(value, scope);
	}

	private static Object toJava(Object value) {
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		if (value instanceof ConsString) {
			return value.toString();
		}
		if (value instanceof NativeArray) {
			List<Object> list = new ArrayList<>();
			for (Object o : (NativeArray) value) {
				list.add(toJava(o));
			}
			return list;
		}
		if (value instanceof NativeObject) {
			Document doc = new Document();
			NativeObject object = (NativeObject) value;
			for (Object id : object.getIds()) {
				doc.append(String.valueOf(id), toJava(object.get(String.valueOf(id), object)));
			}
			return doc;
		}
		if (value instanceof Undefined) {
			return null;
		}
		return value;
	}
}
