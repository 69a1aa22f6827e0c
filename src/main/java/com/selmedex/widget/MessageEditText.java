/*
 * Replaces the paste, copy and cut actions of the text context menu with its own clipboard
 * handling. Pasted text is run through AppUtils.buildEmojiText, and copied or cut text goes to the
 * clipboard as plain text; every other menu item falls through to the default EditText handling.
 */
package com.selmedex.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.selmedex.util.AppUtils;

public class MessageEditText extends EditText {

	public MessageEditText(Context context) {
		super(context);
	}
	
	public MessageEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean isFlag=true;
		// Paste inserts the first clip item at the cursor and then rebuilds the whole text; for
		// "abc" with the cursor at 1 and "xy" pasted, the text becomes "axybc" and the cursor
		// lands at 3.
		if(id == android.R.id.paste){
			int cursorPosition = getSelectionStart();
			ClipboardManager clipboard=(ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.getPrimaryClip();
			String paste = clipboard.getPrimaryClip().getItemAt(0).coerceToText(getContext()).toString();
			
			if(getText().length()==cursorPosition)
			   getText().append(paste);
			else
			   getText().insert(cursorPosition,paste);
			
			CharSequence charSequence = AppUtils.buildEmojiText(getContext(), getText().toString());
		    setText(charSequence);
		    // Clamped to the rebuilt text length so setSelection never gets an index past the end.
		    setSelection(Math.min(cursorPosition + paste.length(), getText().length()));
		}else if(id == android.R.id.copy || id == android.R.id.cut){
			ClipboardManager clipboard=(ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		    // Start and end are put in order because a selection dragged backwards has its start
		    // after its end, while substring and delete need them ascending.
		    int selectionStart = Math.min(getSelectionStart(), getSelectionEnd());  
		    int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());  
		    String text = getText().toString();  
		    String subText= text.substring(selectionStart, selectionEnd);  
		    ClipData clipData = ClipData.newPlainText(null,subText);  
		    clipboard.setPrimaryClip(clipData);
		    if(id == android.R.id.copy)
		      return  true;
		    else{
			   getText().delete(selectionStart, selectionEnd);
			   setSelection(selectionStart );
		    }
		}else{
			isFlag = super.onTextContextMenuItem(id);
		}
		return isFlag;
	}
}
