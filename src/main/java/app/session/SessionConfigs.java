/*
 * Holds five nullable session settings as an immutable value, each one possibly absent. equals,
 * hashCode and toString cover all five fields in the same order, so two instances match only when
 * every field matches, with null equal only to null.
 */
package app.session;

import runtime.Checks;

public final class SessionConfigs {
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;
    public SessionConfigs(
            Boolean sessionEnabled,
            Double sessionSamplingRate,
            Integer sessionRestartTimeout,
            Integer cacheDuration,
            Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionConfigs)) return false;
        SessionConfigs that = (SessionConfigs) o;
        // Checks.areEqual compares fields so that two null fields count as equal without a
        // NullPointerException.
        if (!Checks.areEqual(sessionEnabled, that.sessionEnabled)) return false;
        if (!Checks.areEqual(sessionSamplingRate, that.sessionSamplingRate)) return false;
        if (!Checks.areEqual(sessionRestartTimeout, that.sessionRestartTimeout)) return false;
        if (!Checks.areEqual(cacheDuration, that.cacheDuration)) return false;
        return Checks.areEqual(cacheUpdatedTime, that.cacheUpdatedTime);
    }

    @Override
    public int hashCode() {
        // Folds the fields with a factor of 31, counting a null field as 0. With all fields null
        // the hash is 0. With only sessionEnabled true it is 1231 times 31 to the fourth, which is
        // 1136854351.
        int result = sessionEnabled == null ? 0 : sessionEnabled.hashCode();
        result = 31 * result + (sessionSamplingRate == null ? 0 : sessionSamplingRate.hashCode());
        result = 31 * result + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode());
        result = 31 * result + (cacheDuration == null ? 0 : cacheDuration.hashCode());
        result = 31 * result + (cacheUpdatedTime != null ? cacheUpdatedTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SessionConfigs(sessionEnabled=" + sessionEnabled + ", sessionSamplingRate=" + sessionSamplingRate + ", sessionRestartTimeout=" + sessionRestartTimeout + ", cacheDuration=" + cacheDuration + ", cacheUpdatedTime=" + cacheUpdatedTime + ")";
    }
}
