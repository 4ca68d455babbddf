/*
 * Connects an EditText to emoji processing. The constructor attaches a text watcher and installs
 * one shared editable factory, and the remaining methods wrap key listeners and input connections
 * and turn processing on or off. The edit text and watcher are stored in a PostQueue held as the
 * helper's delegate, which later methods cast back, so they depend on the constructor having set
 * it. loadEmojiEnabled reads the flag from styled attributes and hands it to setEmojiEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.R$styleable;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class EmojiEditTextHelper {
   public final EditText editText;
   /**
    * Its delegate is the PostQueue holding the edit text and the watcher.
    */
   public final MultiTypeDelegate helper;

   public EmojiEditTextHelper(EditText editText) {
      this.editText = editText;
      MultiTypeDelegate typeDelegate = new MultiTypeDelegate();
      PostQueue state = new PostQueue();
      state.editText = editText;
      EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
      state.watcher = watcher;
      editText.addTextChangedListener(watcher);
      // Lazily create the shared editable factory, checked again under its lock.
      if (EmojiEditableFactory.INSTANCE == null) {
         Object lock = EmojiEditableFactory.LOCK;
         synchronized(lock) {
            if (EmojiEditableFactory.INSTANCE == null) {
               EmojiEditableFactory factory = new EmojiEditableFactory();

               try {
                  // The lookup of the layout change-watcher class may throw; any failure is
                  // ignored and the factory is still published.
                  EmojiEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
               } catch (Throwable ignored) {
               }

               // The instance is assigned last, inside the lock and after its setup step.
               EmojiEditableFactory.INSTANCE = factory;
            }
         }
      }

      // Every helper installs the same factory instance.
      editText.setEditableFactory(EmojiEditableFactory.INSTANCE);
      typeDelegate.delegate = state;
      this.helper = typeDelegate;
   }

   /**
    * Number listeners and already wrapped listeners come back as given and null stays null; any
    * other listener is wrapped in an EmojiKeyListener.
    */
   public final KeyListener wrapKeyListener(KeyListener listener) {
      if (listener instanceof NumberKeyListener) {
         return listener;
      } else if (listener instanceof EmojiKeyListener) {
         return listener;
      } else if (listener == null) {
         return null;
      } else if (listener instanceof NumberKeyListener) {
         return listener;
      } else {
         return new EmojiKeyListener(listener);
      }
   }

   public final void loadEmojiEnabled(AttributeSet attrs, int defStyleAttr) {
      // The XML flag is read from the AppCompatTextView styleable, and the array is recycled in
      // finally even if reading throws.
      TypedArray array = this.editText.getContext().obtainStyledAttributes(attrs, R$styleable.AppCompatTextView, defStyleAttr, 0);

      boolean enabled;
      try {
         int index = R$styleable.AppCompatTextView_emojiCompatEnabled;
         if (array.hasValue(index)) {
            enabled = array.getBoolean(index, true);
         } else {
            // Emoji support defaults to on when the attribute is absent.
            enabled = true;
         }
      } finally {
         array.recycle();
      }

      this.setEmojiEnabled(enabled);
   }

   /**
    * A null connection gives null. Otherwise the connection is wrapped only if it is not already
    * an EmojiInputConnection, so repeated calls do not nest wrappers.
    */
   public final EmojiInputConnection onCreateInputConnection(InputConnection connection, EditorInfo info) {
      if (connection == null) {
         return null;
      } else {
         PostQueue state = (PostQueue)this.helper.delegate;
         if (!(connection instanceof EmojiInputConnection)) {
            connection = new EmojiInputConnection((EditText)state.editText, connection, info);
         }

         return (EmojiInputConnection)connection;
      }
   }

   public final void setEmojiEnabled(boolean enabled) {
      PostQueue state = (PostQueue)this.helper.delegate;
      EmojiTextWatcher watcher = (EmojiTextWatcher)state.watcher;
      // Nothing changes when the watcher already has the requested flag.
      if (watcher.enabled != enabled) {
         // A registered init callback is removed from EmojiCompat's callback list while
         // EmojiCompat's write lock is held.
         if (watcher.initCallback != null) {
            EmojiCompat emojiCompat = EmojiCompat.get();
            InitCallback callback = watcher.initCallback;
            ResultUtils.checkNotNull(callback, "initCallback cannot be null");
            ReentrantReadWriteLock lock = emojiCompat.lock;
            lock.writeLock().lock();

            try {
               emojiCompat.initCallbacks.remove(callback);
            } finally {
               lock.writeLock().unlock();
            }
         }

         watcher.enabled = enabled;
         if (enabled) {
            // When turning on, the editor info is refreshed with EmojiCompat's current load state.
            EmojiTextWatcher.updateEditorInfo(watcher.editText, EmojiCompat.get().getLoadState());
         }
      }

   }
}
