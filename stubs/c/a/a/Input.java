// Stand-in for the engine's input object: holds the current input processor (g_2.d).
package c.a.a;

public class Input {
    private k processor;

    public void setInputProcessor(k processor) {
        this.processor = processor;
    }

    public k getInputProcessor() {
        return processor;
    }
}
