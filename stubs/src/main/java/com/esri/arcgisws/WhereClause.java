/* Stand-in: the where clauses of the in-process GIS server stand-in (LocalGISServer); written from this project's callers. */
package com.esri.arcgisws;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple where clause: comparisons (= <> != < > <= >=) of a field with a number or a 'string',
 * LIKE with % and _, IS [NOT] NULL, joined by AND, OR, NOT and parentheses. Strings compare case-sensitively.
 */
abstract class WhereClause {

	private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?|<>|!=|<=|>=|[=<>()]|[A-Za-z_][A-Za-z_0-9]*)");

	abstract boolean test(GISData.Layer layer, GISData.Feature feature);

	/** The clause as given; null or blank matches every feature. */
	static WhereClause parse(String clause) {
		if (clause == null || clause.trim().length() == 0)
			return new WhereClause() {
				boolean test(GISData.Layer layer, GISData.Feature feature) {
					return true;
				}
			};
		List<String> tokens = new ArrayList<String>();
		Matcher m = TOKEN.matcher(clause);
		int end = 0;
		while (m.find() && m.start() == end) {
			tokens.add(m.group(1));
			end = m.end();
		}
		if (clause.substring(end).trim().length() > 0)
			throw new IllegalArgumentException("bad where clause at: " + clause.substring(end).trim());
		Parser p = new Parser(tokens);
		WhereClause w = p.or();
		if (p.pos < tokens.size())
			throw new IllegalArgumentException("bad where clause at: " + tokens.get(p.pos));
		return w;
	}

	private static final class Parser {
		final List<String> tokens;
		int pos;

		Parser(List<String> tokens) {
			this.tokens = tokens;
		}

		String peek() {
			return pos < tokens.size() ? tokens.get(pos) : "";
		}

		String next() {
			if (pos >= tokens.size())
				throw new IllegalArgumentException("where clause ends too early");
			return tokens.get(pos++);
		}

		boolean accept(String word) {
			if (!peek().equalsIgnoreCase(word))
				return false;
			pos++;
			return true;
		}

		WhereClause or() {
			final WhereClause a = and();
			if (!accept("OR"))
				return a;
			final WhereClause b = or();
			return new WhereClause() {
				boolean test(GISData.Layer l, GISData.Feature f) {
					return a.test(l, f) || b.test(l, f);
				}
			};
		}

		WhereClause and() {
			final WhereClause a = not();
			if (!accept("AND"))
				return a;
			final WhereClause b = and();
			return new WhereClause() {
				boolean test(GISData.Layer l, GISData.Feature f) {
					return a.test(l, f) && b.test(l, f);
				}
			};
		}

		WhereClause not() {
			if (accept("NOT")) {
				final WhereClause a = not();
				return new WhereClause() {
					boolean test(GISData.Layer l, GISData.Feature f) {
						// Unlike SQL's three-valued logic, where NOT applied to a comparison on a
						// null field is still unknown and the row is left out, here a null field
						// makes the inner comparison or LIKE false, so NOT turns it true and the
						// feature matches.
						return !a.test(l, f);
					}
				};
			}
			if (accept("(")) {
				WhereClause a = or();
				if (!accept(")"))
					throw new IllegalArgumentException("missing ) in where clause");
				return a;
			}
			return comparison();
		}

		WhereClause comparison() {
			final String field = next();
			if (accept("IS")) {
				final boolean not = accept("NOT");
				if (!accept("NULL"))
					throw new IllegalArgumentException("IS must be followed by [NOT] NULL");
				return new WhereClause() {
					boolean test(GISData.Layer l, GISData.Feature f) {
						return (value(l, f, field) == null) != not;
					}
				};
			}
			final String op = next().toUpperCase();
			final Object literal = literal(next());
			if (op.equals("LIKE")) {
				final Pattern like = Pattern.compile(String.valueOf(literal).replaceAll("([^%_]+)", "\\\\Q$1\\\\E").replace("%", ".*").replace("_", "."));
				return new WhereClause() {
					boolean test(GISData.Layer l, GISData.Feature f) {
						Object v = value(l, f, field);
						return v != null && like.matcher(v.toString()).matches();
					}
				};
			}
			if (!op.matches("=|<>|!=|<|>|<=|>="))
				throw new IllegalArgumentException("unknown operator " + op + " in where clause");
			return new WhereClause() {
				boolean test(GISData.Layer l, GISData.Feature f) {
					Object v = value(l, f, field);
					if (v == null)
						return false;
					int c = v instanceof Number && literal instanceof Number
						? Double.compare(((Number) v).doubleValue(), ((Number) literal).doubleValue())
						: v.toString().compareTo(literal.toString());
					return op.equals("=") ? c == 0 : op.equals("<>") || op.equals("!=") ? c != 0
						: op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0;
				}
			};
		}

		static Object literal(String token) {
			if (token.startsWith("'"))
				return token.substring(1, token.length() - 1).replace("''", "'");
			if (token.matches("-?\\d+(\\.\\d+)?"))
				return Double.valueOf(token);
			throw new IllegalArgumentException("expected a number or a 'string' in where clause, not " + token);
		}

		static Object value(GISData.Layer l, GISData.Feature f, String field) {
			int i = l.field(field);
			if (i < 0 || i == l.fieldNames.length)
				throw new IllegalArgumentException("no field " + field + " in layer " + l.name);
			return f.values[i];
		}
	}
}
