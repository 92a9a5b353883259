package com.google.firebase.components;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A broadcast event bus for event delivery.
 *
 * <p>Exposes methods to {@link #subscribe(Class, EventHandler) subscribe} and {@link
 * #publish(Event) publish} events. Events can be filtered so that {@link EventHandler}s can specify
 * which events they are interested in.
 *
 * <p>Subscriber callbacks are invoked on the provided {@link Executor}.
 */
class zzh implements Publisher, Subscriber {
  /**
   * Keyed by the exact event class. The inner maps are concurrent because publish iterates them
   * outside the lock while subscribe and unsubscribe may change them.
   */
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
      new HashMap<>();

  /**
   * Holds events published before enablePublishingAndFlushPending() runs. Once it is null, events
   * are delivered at once instead of queued.
   */
  @GuardedBy("this")
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  private final Executor defaultExecutor;

  zzh(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  /**
   * Returns a live view of the entry set that callers iterate after the lock is released. A type
   * with no handlers gives an empty set.
   */
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
    Map<EventHandler<Object>, Executor> subscribers = handlerMap.get(event.getType());
    if (subscribers == null) {
      return Collections.emptySet();
    }

    return subscribers.entrySet();
  }

  // Publishes the events queued so far and stops queuing further events.
  final void enablePublishingAndFlushPending() {
    Queue<Event<?>> pending;
    // The queue is swapped out under the lock but drained outside it. Events that other threads
    // publish after the swap can be delivered before the remaining queued ones.
    synchronized (this) {
      if (pendingEvents != null) {
        pending = pendingEvents;
        pendingEvents = null;
      } else {
        pending = null;
      }
    }

    if (pending != null) {
      for (Event<?> event : pending) {
        publish(event);
      }
    }
  }

  /**
   * Publish an event.
   *
   * @param event The event object to be published.
   */
  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    // Only handlers registered for exactly event.getType() are matched. Handlers for a supertype
    // are not.
    for (final Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
      entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, defaultExecutor, handler);
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    if (!handlerMap.containsKey(type)) {
      handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }
    // Registering the same handler again for a type replaces its executor, so it is not called
    // twice.
    handlerMap.get(type).put((EventHandler<Object>) handler, executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);

    if (!handlerMap.containsKey(type)) {
      return;
    }

    ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlerMap.get(type);
    handlers.remove(handler);
    // Dropping the empty map means a later publish of this type finds no entry and delivers
    // nothing.
    if (handlers.isEmpty()) {
      handlerMap.remove(type);
    }
  }

}
