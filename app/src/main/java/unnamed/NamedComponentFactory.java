/*
 * Wraps a registered component's factory so that each creation runs inside a system trace section
 * named after the component.
 */
package unnamed;

import android.os.Trace;

/**
 * Makes the component inside a trace section named after it.
 */
public final class NamedComponentFactory implements ComponentSpec.Factory {
    public final String name;
    public final RegisteredComponent<?> component;

    public NamedComponentFactory(String name, RegisteredComponent<?> component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        // The section is ended in finally, so a factory that throws still leaves begin and end
        // paired on this thread.
        Trace.beginSection(name);
        try {
            return component.factory.createComponent(container);
        } finally {
            Trace.endSection();
        }
    }
}
