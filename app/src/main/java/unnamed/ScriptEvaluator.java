/*
 * Evaluates a JsValue statement within an Environment2 and returns the resulting JsValue.
 */
package unnamed;

public interface ScriptEvaluator {
    JsValue evaluate(Environment2 environment, JsValue statement);
}
