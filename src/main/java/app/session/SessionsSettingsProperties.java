/*
 * Builds a static array holding one property reference to SessionsSettingsProperties, created once
 * when the class loads.
 */
package app.session;

import reflect.Property;

import runtime.PropertyReference;
import runtime.Reflection;

public final class SessionsSettingsProperties {

    public static final /* synthetic */ Property[] $$delegatedProperties;

    static {
        PropertyReference mutablePropertyReference1Impl = new PropertyReference(SessionsSettingsProperties.class);
        Reflection.factory.getClass();

        $$delegatedProperties = new Property[]{mutablePropertyReference1Impl};
    }
}
