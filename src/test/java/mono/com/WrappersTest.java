/*
 * Loads and constructs each wrapper source under src/main/java/mono/com, then checks that Runtime
 * and TypeManager recorded the names that source passes to Runtime.register and
 * TypeManager.Activate.
 */
package mono.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;

public class WrappersTest {
	static final Pattern REGISTER = Pattern.compile("Runtime\\.register \\(\"([^\"]+)\"");
	static final Pattern ACTIVATE = Pattern.compile("TypeManager\\.Activate \\(\\s*\"([^\"]+)\"");

	static String name(Pattern pattern, String source) {
		Matcher m = pattern.matcher(source);
		// Only the first match counts, and no match fails with the pattern text as the message.
		assertTrue(pattern.pattern(), m.find());
		return m.group(1);
	}

	@Test
	public void eachWrapperRegistersAndActivatesItsPeer() throws Exception {
		Path root = Paths.get("src/main/java");
		List<Path> files;
		try (Stream<Path> walk = Files.walk(root.resolve("mono/com"))) {
			files = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
		// The count is fixed, so adding or removing a wrapper file means updating this number.
		assertEquals(45, files.size());
		for (Path file : files) {
			String source = new String(Files.readAllBytes(file), "UTF-8");
			// A path such as mono/com/X.java under the root becomes mono.com.X, and backslashes
			// cover Windows separators.
			String className = root.relativize(file).toString().replace(".java", "").replace('/', '.').replace('\\', '.');
			Class<?> wrapper = Class.forName(className);
			wrapper.getConstructor().newInstance();

			assertEquals(className, wrapper, Runtime.registered.get(name(REGISTER, source)));
			// Only the newest activation is compared, so the constructor call above must be what
			// recorded it.
			assertEquals(className, name(ACTIVATE, source), TypeManager.activated.get(TypeManager.activated.size() - 1));
		}
	}
}
