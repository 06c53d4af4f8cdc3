package com.cylerio.analytics;

// Marker interface for all analytics clients
public interface AnalyticsClient {
}
