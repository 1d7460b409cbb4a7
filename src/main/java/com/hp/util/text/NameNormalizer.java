package com.hp.util.text;

/**
 * Turns the type names of the JVM ({@code [[Ljava.lang.String;}, {@code [I})
 * into the names a reader knows ({@code java.lang.String[][]}, {@code int[]}).
 */
public final class NameNormalizer {
    private static final String CODES = "ZBCSIJFDV";
    private static final String[] PRIMITIVES = { "boolean", "byte", "char", "short", "int", "long", "float",
            "double", "void" };

    private NameNormalizer() {
    }

    public static String toTypeName(String name) {
        int rank = 0;
        while (rank < name.length() && name.charAt(rank) == '[') {
            rank++;
        }
        String element = name.substring(rank);
        if (rank > 0) {
            int code = element.length() == 1 ? CODES.indexOf(element.charAt(0)) : -1;
            if (code >= 0) {
                element = PRIMITIVES[code];
            } else if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        StringBuilder result = new StringBuilder(element.replace('/', '.'));
        for (int i = 0; i < rank; i++) {
            result.append("[]");
        }
        return result.toString();
    }

    /** The name without its package: {@code String[]} for {@code java.lang.String[]}. */
    public static String simpleName(String typeName) {
        return typeName.substring(typeName.lastIndexOf('.') + 1);
    }

    /** Writes the sizes into the brackets of an array type name: {@code int[2][3]}. */
    public static String replaceIndices(String typeName, int[] sizes) {
        StringBuilder result = new StringBuilder();
        int dimension = 0;
        int from = 0;
        for (int at = typeName.indexOf("[]"); at >= 0; at = typeName.indexOf("[]", from)) {
            result.append(typeName, from, at).append('[');
            if (dimension < sizes.length) {
                result.append(sizes[dimension++]);
            }
            result.append(']');
            from = at + 2;
        }
        return result.append(typeName.substring(from)).toString();
    }
}
