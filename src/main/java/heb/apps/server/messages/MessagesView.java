/*
 * A TextView that rotates through a list of messages, showing one every delayMillis (8 seconds by
 * default). It does this through a Handler that reposts the view itself as a Runnable.
 * loadMessages cancels any pending step, resets the index and posts the first step; stop removes
 * pending steps. showMessage applies each message's color, an underline and a click-to-open intent
 * when the message has a link, and a pressed color when its clicked color is non-zero.
 */
package heb.apps.server.messages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class MessagesView extends TextView implements Runnable
{
	/**
	 * Index of the message shown last; -1 means the next run shows the first one.
	 */
	private int currentMessageIndex;
	private long delayMillis;
	private ArrayList<Message> messages;
	private Handler handler;

	public MessagesView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	public MessagesView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public MessagesView(Context context)
	{
		super(context);
		init();
	}

	protected void init()
	{
		// The Handler is bound to the looper of the thread that builds the view, so run executes
		// on that thread.
		handler = new Handler();
		currentMessageIndex = -1;
		delayMillis = 8 * 1000; // 8 seconds
	}
	
	public void showMessage(Message message)
	{
		int textColor = message.getTextColor();
		setTextColor(textColor);
		String messageText = message.getMessageText();
		final SpannableString ss = new SpannableString(messageText);
		String link = message.getLink();
		if (!link.isEmpty())
		{
			try
			{
				Uri uri = Uri.parse(link);
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				ss.setSpan(new UnderlineSpan(), 0, messageText.length(), 0);
				setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							getContext().startActivity(intent);
						} catch (ActivityNotFoundException ex)
						{
							ex.printStackTrace();
						}
					}
				});
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			setOnClickListener(null);
		}
		final int textClickColor = message.getTextClickedColor();
		// A clicked color of 0 means no press effect, and any earlier touch listener is cleared.
		if (textClickColor != 0)
		{
			setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int action = event.getAction();
					switch (action)
					{
					case MotionEvent.ACTION_DOWN:
						// user pressed button
						setTextColor(textClickColor);
						break;

					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						// user released button
						setTextColor(textColor);
						break;
					}
					// Returning false leaves the event unconsumed, so the click listener still
					// fires.
					return false;
				}
			});
		}
		else
		{
			setOnTouchListener(null);
		}
		setText(ss, BufferType.SPANNABLE);
	}

	public void loadMessages(ArrayList<Message> messages)
	{
		stop();
		// A null or empty list leaves the view stopped and still showing its last text.
		if (messages != null && messages.size() > 0)
		{
			this.messages = messages;
			currentMessageIndex = -1;
			handler.post(this);
		}
	}

	public void stop()
	{
		handler.removeCallbacks(this);
	}

	public void setMessageRefreshTime(long millis)
	{
		delayMillis = millis;
	}

	public long getMessageRefreshTime()
	{
		return delayMillis;
	}

	@Override
	public void run()
	{
		currentMessageIndex++;
		Message message = messages.get(currentMessageIndex);
		showMessage(message);
		// Wraps after the last entry. With 3 messages the index goes 0, 1, 2 and then back to -1,
		// so the next run shows entry 0 again.
		if (messages.size() == (currentMessageIndex + 1))
			currentMessageIndex = -1;
		handler.postDelayed(this, delayMillis);
	}
}
