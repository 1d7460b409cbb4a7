package com.hp.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.hp.collections.Messages;

/**
 * Loads and initializes every compiled class, so that a static initializer
 * that hangs or throws fails the build.
 */
class ClassLoadingTest {
    @Test
    void everyCompiledClassInitializes() throws Exception {
        Messages.setLocale(Locale.getDefault());
        Path classes = Paths.get(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            files.filter(p -> p.toString().endsWith(".class"))
                 .forEach(p -> names.add(classes.relativize(p).toString()
                         .replace(".class", "").replace('/', '.')));
        }
        assertTrue(names.size() > 90, "compiled classes found: " + names.size());

        List<String> failures = new ArrayList<>();
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        for (String name : names) {
            Future<?> loading = executor.submit(() -> {
                Class.forName(name, true, Launcher.class.getClassLoader());
                return null;
            });
            try {
                loading.get(Duration.ofSeconds(5).toMillis(), TimeUnit.MILLISECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                failures.add(name + ": hangs");
            } catch (java.util.concurrent.ExecutionException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        executor.shutdownNow();
        assertEquals(List.of(), failures);
    }
}
