package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;
import java.util.concurrent.Executor;

/** Delivers one published event to one subscribed handler, on the handler's executor. */
final class zzi implements Runnable {
  private final Map.Entry<EventHandler<Object>, Executor> zza;
  private final Event<?> zzb;

  private zzi(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    this.zza = entry;
    this.zzb = event;
  }

  static Runnable zza(Map.Entry<EventHandler<Object>, Executor> entry, Event<?> event) {
    return new zzi(entry, event);
  }

  @Override
  public void run() {
    zza.getKey().handle((Event<Object>) zzb);
  }
}
