package app.store.local;

/** Why a target is held. */
public enum QueryPurpose { LISTEN }
