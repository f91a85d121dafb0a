/*
 * Applies an OData-like query to a list of rows: $filter is tokenised and parsed into one
 * predicate and used to drop rows, then $orderby sorts them. $count takes the size before $skip
 * and $top are applied, and $select picks keys last. Both $filter and $orderby read the filterView
 * map, while $select and the reply use the row itself.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Part of the stand-in server (stubs/server, test code only): the OData query options the app sends
 * ($filter with eq/ne/gt/ge/lt/le, and/or/not, parentheses, contains(), tolower(), cast(); $orderby,
 * $top, $skip, $count, $select) applied to a list of rows, answered as {"@odata.context", "@odata.count", "value"}.
 */
final class OData {
    private OData() {}

    /**
     * rows are what the reply shows; filterView gives, for a row, the values $filter and $orderby compare
     * (the same map, or one where an enum field holds its number).
     */
    static Map<String, Object> answer(String entitySet, List<Map<String, Object>> rows, Map<String, String> query,
                                      Function<Map<String, Object>, Map<String, Object>> filterView) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        String filter = query.get("$filter");
        if (filter != null && !filter.isBlank()) {
            Predicate<Map<String, Object>> p = new Parser(filter).parse();
            list.removeIf(row -> !p.test(filterView.apply(row)));
        }
        String orderBy = query.get("$orderby");
        if (orderBy != null && !orderBy.isBlank()) {
            Comparator<Map<String, Object>> cmp = null;
            for (String clause : orderBy.split(",")) {
                String[] words = clause.trim().split("\\s+");
                String field = words[0];
                Comparator<Map<String, Object>> c = (a, b) -> compare(filterView.apply(a).get(field), filterView.apply(b).get(field));
                if (words.length > 1 && words[1].equalsIgnoreCase("desc")) c = c.reversed();
                cmp = cmp == null ? c : cmp.thenComparing(c);
            }
            list.sort(cmp);
        }
        int count = list.size();
        int skip = intOption(query, "$skip", 0);
        int top = intOption(query, "$top", Integer.MAX_VALUE);
        list = list.subList(Math.min(skip, list.size()), (int) Math.min((long) skip + top, list.size()));
        String select = query.get("$select");
        List<Object> value = new ArrayList<>();
        for (Map<String, Object> row : list) {
            if (select == null || select.isBlank()) {
                value.add(row);
                continue;
            }
            Map<String, Object> picked = new LinkedHashMap<>();
            for (String name : select.split(",")) {
                String key = name.trim();
                if (row.containsKey(key)) picked.put(key, row.get(key));
            }
            value.add(picked);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("@odata.context", "$metadata#" + entitySet);
        if ("true".equalsIgnoreCase(query.get("$count"))) reply.put("@odata.count", (long) count);
        reply.put("value", value);
        return reply;
    }

    private static int intOption(Map<String, String> query, String name, int fallback) {
        String v = query.get(name);
        if (v == null || v.isBlank()) return fallback;
        try {
            return Math.max(0, Integer.parseInt(v.trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a number: " + v);
        }
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
        Double x = number(a), y = number(b);
        if (x != null && y != null) return Double.compare(x, y);
        return a.toString().compareToIgnoreCase(b.toString());
    }

    private static Double number(Object v) {
        if (v instanceof Number n) return n.doubleValue();
        try {
            return v instanceof String s && !s.isBlank() ? Double.valueOf(s.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Recursive descent over: or, and, not, ( ), comparisons and contains(). */
    private static final class Parser {
        private final List<String> tokens = new ArrayList<>();
        private int pos;

        Parser(String text) {
            int i = 0;
            while (i < text.length()) {
                char c = text.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '(' || c == ')' || c == ',') {
                    tokens.add(String.valueOf(c));
                    i++;
                } else if (c == '\'') {
                    StringBuilder sb = new StringBuilder("'");
                    i++;
                    while (i < text.length()) {
                        if (text.charAt(i) == '\'') {
                            if (i + 1 < text.length() && text.charAt(i + 1) == '\'') {
                                sb.append('\'');
                                i += 2;
                                continue;
                            }
                            i++;
                            break;
                        }
                        sb.append(text.charAt(i++));
                    }
                    tokens.add(sb.toString());
                } else {
                    int start = i;
                    while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && "(),'".indexOf(text.charAt(i)) < 0) i++;
                    tokens.add(text.substring(start, i));
                }
            }
        }

        Predicate<Map<String, Object>> parse() {
            Predicate<Map<String, Object>> p = or();
            if (pos != tokens.size()) throw new IllegalArgumentException("unexpected '" + tokens.get(pos) + "' in $filter");
            return p;
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        private String next() {
            if (pos >= tokens.size()) throw new IllegalArgumentException("$filter ends too early");
            return tokens.get(pos++);
        }

        private void expect(String t) {
            if (!next().equals(t)) throw new IllegalArgumentException("expected '" + t + "' in $filter");
        }

        private Predicate<Map<String, Object>> or() {
            Predicate<Map<String, Object>> p = and();
            while (peek().equalsIgnoreCase("or")) {
                next();
                p = p.or(and());
            }
            return p;
        }

        private Predicate<Map<String, Object>> and() {
            Predicate<Map<String, Object>> p = unary();
            while (peek().equalsIgnoreCase("and")) {
                next();
                p = p.and(unary());
            }
            return p;
        }

        private Predicate<Map<String, Object>> unary() {
            if (peek().equalsIgnoreCase("not")) {
                next();
                return unary().negate();
            }
            if (peek().equals("(")) {
                next();
                Predicate<Map<String, Object>> p = or();
                expect(")");
                return p;
            }
            if (peek().equalsIgnoreCase("contains")) {
                next();
                expect("(");
                Function<Map<String, Object>, Object> field = operand();
                expect(",");
                // In OData, contains() is case-sensitive. Here both the needle and the field value
                // are lower-cased first, so 'ABC' also matches a value of "xabcx".
                String needle = literal(next()).toString().toLowerCase(Locale.ROOT);
                expect(")");
                return row -> {
                    Object v = field.apply(row);
                    return v != null && v.toString().toLowerCase(Locale.ROOT).contains(needle);
                };
            }
            Function<Map<String, Object>, Object> left = operand();
            String op = next().toLowerCase(Locale.ROOT);
            Object right = literal(next());
            return row -> {
                Object v = left.apply(row);
                switch (op) {
                    case "eq": return equal(v, right);
                    case "ne": return !equal(v, right);
                    case "gt": return v != null && compare(v, right) > 0;
                    case "ge": return v != null && compare(v, right) >= 0;
                    case "lt": return v != null && compare(v, right) < 0;
                    case "le": return v != null && compare(v, right) <= 0;
                    default: throw new IllegalArgumentException("unknown operator '" + op + "' in $filter");
                }
            };
        }

        /** A field name, tolower(x) or cast(x, 'Edm.String'). */
        private Function<Map<String, Object>, Object> operand() {
            String name = next();
            // In OData, cast() only converts the value's type. Here cast() lower-cases the value
            // just as tolower() does.
            if (name.equalsIgnoreCase("tolower") || name.equalsIgnoreCase("cast")) {
                expect("(");
                Function<Map<String, Object>, Object> inner = operand();
                if (peek().equals(",")) {
                    next();
                    // The type argument after the comma is read but never checked, so cast to any
                    // type behaves the same.
                    next();
                }
                expect(")");
                return row -> {
                    Object v = inner.apply(row);
                    return v == null ? null : v.toString().toLowerCase(Locale.ROOT);
                };
            }
            return row -> row.get(name);
        }

        private static Object literal(String token) {
            if (token.startsWith("'")) return token.substring(1);
            if (token.equalsIgnoreCase("null")) return null;
            if (token.equalsIgnoreCase("true") || token.equalsIgnoreCase("false")) return Boolean.valueOf(token);
            return token;
        }

        private static boolean equal(Object v, Object literal) {
            if (v == null || literal == null) return v == literal;
            Double x = number(v), y = number(literal);
            if (x != null && y != null) return x.equals(y);
            // In OData, eq on strings is case-sensitive. Here non-numeric values are compared
            // ignoring case, so Name eq 'abc' matches "ABC".
            return v.toString().equalsIgnoreCase(literal.toString());
        }
    }
}
