// Stand-in for com.google.firebase.components.ComponentRegistrar (Firebase: a library's list of
// components; Firebase's Component is unnamed.RegisteredComponent here).
package com.google.firebase.components;

import java.util.List;

import unnamed.RegisteredComponent;

public interface ComponentRegistrar {
    List<RegisteredComponent<?>> getComponents();
}
