/*
 * Runs one preferences edit for SettingsDataStore as a suspendable two-argument block. The block
 * captures a key and a value. A non-null value is written under the key and a null value removes
 * it. Either way the edited preferences are then passed to SettingsDataStore.applyPreferences.
 * invoke builds a fresh copy bound to the given preferences and runs it straight through.
 */
package app.session;

import continuations.Continuation;

import core.Unit;

import coroutines.SuspendBlock;

import functions.BinaryFunction;

import prefstore.MutablePreferences;
import prefstore.PreferenceKey;

import results.ResultChecks;

import runtime.Checks;

public final class PreferenceUpdateAction extends SuspendBlock implements BinaryFunction {

    public /* synthetic */ Object preferences;

    public final /* synthetic */ Object value;

    public final /* synthetic */ PreferenceKey key;

    public final /* synthetic */ SettingsDataStore updater;

    /**
     * The arity passed to the superclass is 2, matching invoke's preferences and continuation
     * arguments.
     */
    public PreferenceUpdateAction(Object value, PreferenceKey key, SettingsDataStore updater, Continuation creation) {
        super(2, creation);
        this.value = value;
        this.key = key;
        this.updater = updater;
    }

    /**
     * Each call makes a new action with the same captured value, key and updater. Binding a
     * different preferences object therefore never alters this instance.
     */
    @Override
    public final Continuation create(Continuation creation, Object preferences) {

        PreferenceKey prefKey = this.key;
        SettingsDataStore handler = this.updater;
        PreferenceUpdateAction action = new PreferenceUpdateAction(
                this.value,
                prefKey,
                handler,
                creation
        );
        action.preferences = preferences;

        return action;
    }

    /**
     * Runs to completion without suspending and returns Unit, with Unit also used as the resume
     * input.
     */
    @Override
    public final Object invoke(Object preferences, Object obj2) {

        MutablePreferences pref = (MutablePreferences) preferences;

        Continuation update = (Continuation) obj2;

        PreferenceUpdateAction action = (PreferenceUpdateAction) create(update, pref);

        Unit result = Unit.INSTANCE;
        action.invokeSuspend(result);

        return result;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // A failed result passed in is rethrown here, before any preference is touched.
        ResultChecks.throwOnFailure(o);

        MutablePreferences prefs;

        prefs = (MutablePreferences) preferences;
        PreferenceKey prefKey = this.key;
        Object newValue = this.value;
        if (newValue != null) {
            Checks.checkNotNullParameter(prefKey, "key");
            prefs.set(prefKey, newValue);
        } else {
            // A null value removes the key
            Checks.checkNotNullParameter(prefKey, "key");
            MutablePreferences kind = prefs;
            // The removal path refuses to edit preferences that are already frozen and throws
            // instead of removing the key.
            if (kind.frozen.get()) {
                throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
            }
            kind.map.remove(prefKey);
        }
        // Runs after both the set and the remove branches, so the updater always sees the edited
        // preferences.
        SettingsDataStore.applyPreferences(updater, prefs);

        return Unit.INSTANCE;
    }
}
