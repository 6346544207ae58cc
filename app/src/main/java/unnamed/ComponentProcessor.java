/*
 * Rebuilds a registrar's component list in the same order. Each component that has a name is
 * replaced by a copy whose factory is a NamedComponentFactory bound to that name and the original
 * component. Components with a null name pass through unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class ComponentProcessor implements RegistrarProcessor {
	@Override // unnamed.RegistrarProcessor
	public final List<RegisteredComponent<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
		ArrayList arrayList = new ArrayList();
		for (RegisteredComponent<?> component : componentRegistrar.getComponents()) {
			RegisteredComponent<?> current = component;
			String str = current.name;
			if (str != null) {
				// Named components get their factory wrapped
				current = new RegisteredComponent<>(str, current.providedTypes, current.dependencies, current.instantiation, current.kind, new NamedComponentFactory(str, current), current.events);
			}
			arrayList.add(current);
		}
		return arrayList;
	}
}
