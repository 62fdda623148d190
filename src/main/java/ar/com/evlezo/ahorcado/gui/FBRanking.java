/*
 * Shows two leaderboards, one of Facebook friends and one world list, each built row by row in
 * code and appended to its own list under a scroll view. Tab taps go through showRankingTab. That
 * method asks MainActivity to load scores when a list was never loaded, or when the local max
 * score has grown since its last load. The results come back through loadFriendsRanking, which
 * reads a Graph response's "data" array, and loadWorldRanking, which reads a DialogHandler result.
 * The fragment also wires the login button and the difficulty buttons that start a game, and it
 * runs an animated hand hint and a shared click sound.
 */
package ar.com.evlezo.ahorcado.gui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ar.com.evlezo.ahorcado.PrefsManager;
import ar.com.evlezo.ahorcado.R;
import ar.com.evlezo.ahorcado.EvlezoApp;
import ar.com.evlezo.ahorcado.ui.DialogHandler;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.valtetor.library.Button_Evlezo;
import com.valtetor.library.TextView_Evlezo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBRanking extends Fragment
{
	/**
	 * Default pixel sizes for row text. readTextSizes replaces them with the sizes of the template
	 * views in the layout, and rows apply them with COMPLEX_UNIT_PX.
	 */
	private float titleTextSize = 40;
	private float nameTextSize = 30;
	private float scoreTextSize = 26;
	private  View rootView;
	private LinearLayout rankingLayout;
	private LinearLayout buttonsLayout;
	/**
	 * Inner row of the current user, set by addRankingRow. scrollToView scrolls to the top of its
	 * wrapper.
	 */
	private LinearLayout highlightedRow;
	private LinearLayout worldRankingLayout;
	/**
	 * The loaded flags pair with the max score saved at load time. showRankingTab reloads a list
	 * when the flag is false or the saved score is below the current max, for example loaded at
	 * 100 and now at 130.
	 */
	private boolean friendsLoaded = false;
	private boolean worldLoaded = false;
	private int worldLoadedScore = 0;
	private int friendsLoadedScore = 0;
	/**
	 * Null means the sp19 preference has not been read yet. showHand(true) reads it lazily, and a
	 * world-tab tap sets it to true.
	 */
	private Boolean handShown = null;
	/**
	 * Kept so onDestroyView can stop the hint animation.
	 */
	private AnimationDrawable handAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A retained instance keeps the flags and fields across activity recreation, while the
		// views are inflated again.
		setRetainInstance(true);
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Loaded before any row is built, since rows format their scores through the app's
		// formatter.
		EvlezoApp.getNumberFormatter().load(getActivity());
		    
		rootView = inflater.inflate(R.layout.fragment_fb_ranking, container, false);
	    return rootView;
	}
	
	/**
	 * Sets the boolean preference sp25 when the position counts as a podium for the group size.
	 * Top 3 needs at least 10 players, top 2 at least 7, first place at least 4. For example,
	 * position 2 of 8 qualifies, but position 3 of 8 does not.
	 */
	private void recordPodium (int position, int playerCount)
	{
		if ((position <=3 && playerCount >= 10) || (position <=2 && playerCount >= 7) || (position <=1 && playerCount >= 4))
		{
			EvlezoApp.setBooleanPref("sp25", true);
		}
	}
	
	/**
	 * Builds one row: a trophy or a rank number, a profile picture, and the name over the score.
	 * The row goes to the friends list or the world list. positionNum drives the podium styling,
	 * while positionStr is the rank shown and the value parsed for the alternating background.
	 */
	private void addRankingRow (String userId, String player, String score, int positionNum, String positionStr, int playerCount, boolean powerupRow, boolean friendsRanking)
	{
		// Shown position, used to alternate the row background
		int rowNumber = 1;
		boolean isCurrentUser = false;
		
		try
		{
			// A rank such as "?" fails to parse, so rowNumber stays 1 and the row counts as odd,
			// with no gray band.
			rowNumber = Integer.valueOf(positionStr);
		}
		catch( NumberFormatException numE )
		{
			
		}
		
		try
		{
			// A null id or config throws here, and the row is then treated as someone else's.
			isCurrentUser = userId.equalsIgnoreCase(EvlezoApp.getAppConfig().getUserId());
		}
		catch (Exception ex)
		{
			
		}
		
		// Uses the same thresholds as recordPodium. World rows pass a playerCount of 15, so their
		// first three entries always get podium styling.
		boolean podium = 
			(positionNum <= 3 && playerCount >= 10) ||
			(positionNum <= 2 && playerCount >= 7) ||
			(positionNum <= 1 && playerCount >= 4);
		
		// Create layout for row
		RelativeLayout itemLayout = new RelativeLayout(getActivity());
		RelativeLayout.LayoutParams generalParams = new RelativeLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemLayout.setLayoutParams(generalParams);
		
		LinearLayout itemLayoutInsideLinear = new LinearLayout(getActivity());
		itemLayoutInsideLinear.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams insideLinearItemParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemLayoutInsideLinear.setLayoutParams(insideLinearItemParams);
		itemLayoutInsideLinear.setGravity(Gravity.CENTER_VERTICAL);
		itemLayoutInsideLinear.setPadding(3, 3, 3, 3);
		
		if (podium)
		{
					
			switch (positionNum)
			{
			case 1:
				itemLayoutInsideLinear.setBackgroundResource(R.color.podioUnoBackground);
				break;
			case 2:
				itemLayoutInsideLinear.setBackgroundResource(R.color.podioDosBackground);
				break;
			default:
				itemLayoutInsideLinear.setBackgroundResource(R.color.podioTresBackground);
				break;
			}
			
			// Makes the podium color translucent, which only affects this row's background
			// drawable.
			itemLayoutInsideLinear.getBackground().setAlpha(95);			
			
		}
		else
		{
			// Rows off the podium alternate: an even shown rank gets a translucent gray band.
			if (rowNumber % 2 == 0)
			{
				itemLayoutInsideLinear.setBackgroundColor(Color.GRAY);
				itemLayoutInsideLinear.getBackground().setAlpha (60);
			}
		}
		
		// Create layout for position
		LinearLayout positionLayout = new LinearLayout (getActivity());
		positionLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams positionLayoutParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 2.5f);
		positionLayout.setLayoutParams(positionLayoutParams);
		positionLayout.setGravity(Gravity.CENTER);
		
		// Create layout for data
		LinearLayout dataLayout = new LinearLayout (getActivity());
		dataLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams dataLayoutParams = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1.0f);
		dataLayout.setLayoutParams(dataLayoutParams);
		dataLayout.setGravity(Gravity.CENTER_VERTICAL);
		dataLayout.setPadding(10, 0, 0, 0);
		
		// Create layout for user picture
		LinearLayout userPictureLayout = new LinearLayout (getActivity());
		userPictureLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams userPictureLayoutParams = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userPictureLayout.setLayoutParams(userPictureLayoutParams);
		userPictureLayout.setGravity(Gravity.CENTER);
		
		ProfilePictureView userPicture = new ProfilePictureView(getActivity());
		
		userPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		userPicture.setCropped(true);
		userPicture.setPadding(3, 3, 3, 3);
		userPicture.setBackgroundResource(R.color.fbPicBackground);
		userPicture.setPresetSize(ProfilePictureView.SMALL);
		
		// A bad profile id is printed and skipped, and the row is still added without that
		// picture.
		try
		{
			userPicture.setProfileId(userId);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Create TextView for position
		TextView_Evlezo tv_position = new TextView_Evlezo(getActivity(),"fonts/Texto.ttf");
		tv_position.setForceTextFit(true);
		tv_position.setTextColor(getResources().getColor(R.color.txtTexto_TextColor));
		LinearLayout.LayoutParams tv_position_params = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_position.setLayoutParams(tv_position_params);
		tv_position.setPadding(3, 0, 3, 0);
		tv_position.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		
		tv_position.setGravity(Gravity.CENTER);
		tv_position.setText(positionStr);
				
		// Create TextView for player
		TextView_Evlezo tv_player = new TextView_Evlezo(getActivity(),"fonts/Texto.ttf");
		if (isCurrentUser)
		{
			tv_player.setTextColor(getResources().getColor(R.color.txtURL_TextColor));
		}
		else
		{
			tv_player.setTextColor(getResources().getColor(R.color.txtTexto_TextColor));
		}
		LinearLayout.LayoutParams tv_player_params = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv_player.setLayoutParams(tv_player_params);
		tv_player.setPadding(3, 0, 3, 0);
		tv_player.setForceTextFit(true);
		tv_player.setMaxLines(1);
		tv_player.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
		tv_player.setText(player);
		
		// Create TextView for score
		TextView_Evlezo tv_score = new TextView_Evlezo(getActivity(),"fonts/Texto.ttf");		
		tv_score.setForceTextFit(true);
		if (isCurrentUser)
		{
			tv_score.setTextColor(getResources().getColor(R.color.txtURL_TextColor));
			
			// Reconciles the server score with the local max. If the server has less, for example
			// 120 against 150, the row shows 150 and MainActivity is asked to refresh the Facebook
			// scores. If the server has more, the local max is raised to match.
			int userScore = Integer.valueOf(score);
			
			if (userScore < EvlezoApp.getAppConfig().getMaxScore())
			{
				((MainActivity)getActivity()).refreshFacebookScores();
				score = String.valueOf(EvlezoApp.getAppConfig().getMaxScore());
			}
			else if (userScore > EvlezoApp.getAppConfig().getMaxScore())
			{
				EvlezoApp.getAppConfig().setMaxScore(userScore);
			}
			
			// Remembered so the list can scroll to the user after loading.
			highlightedRow = itemLayoutInsideLinear;
		}
		else
		{
			tv_score.setTextColor(getResources().getColor(R.color.txtTexto_TextColor));
		}
		LinearLayout.LayoutParams tv_score_params = new LinearLayout.LayoutParams (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tv_score.setLayoutParams(tv_score_params);
		tv_score.setPadding(3, 0, 3, 0);
		tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, scoreTextSize);		
		tv_score.setText(EvlezoApp.formatNumberString(score));
		
		// Add views to row
		dataLayout.addView(tv_player);
		dataLayout.addView(tv_score);
		userPictureLayout.addView(userPicture);
		
		if (podium)
		{
			ImageView podiumImg = new ImageView(getActivity());
			
			// No other case is needed, because podium rows only exist for positionNum 1 to 3.
			switch(positionNum)
			{
			case 1:
				podiumImg.setBackgroundResource(R.drawable.ic_trofeo_podio);
				break;
			case 2:
				podiumImg.setBackgroundResource(R.drawable.ic_trofeo_podio2);
				break;
			case 3:
				podiumImg.setBackgroundResource(R.drawable.ic_trofeo_podio3);
				break;				
			}
			
			LinearLayout.LayoutParams podiumImgParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			podiumImg.setLayoutParams(podiumImgParams);
			podiumImg.setPadding(3, 3, 3, 3);
			positionLayout.addView(podiumImg);
		}
		else
		{
			positionLayout.addView(tv_position);
		}
		
		itemLayoutInsideLinear.addView(positionLayout);
		itemLayoutInsideLinear.addView(userPictureLayout);
		itemLayoutInsideLinear.addView(dataLayout);
		itemLayout.addView(itemLayoutInsideLinear);
		
		// If the target list has not been looked up yet, adding the row throws, the error is
		// swallowed and the row is dropped.
		try
		{
			if (friendsRanking)
			{
				rankingLayout.addView(itemLayout);
			}
			else
			{
				worldRankingLayout.addView(itemLayout);
			}
		}
		catch(Exception ex){}
		
	}
	
	/**
	 * Appends the fixed inviter layout as the last row of the friends list.
	 */
	private void addInviterRow ()
	{
		LayoutInflater inflater = LayoutInflater.from (getActivity());
		LinearLayout inviterRow = (LinearLayout)inflater.inflate(R.layout.fmd_inviter, null, false);
		rankingLayout.addView(inviterRow);
	}
	
	/**
	 * Tells the player how many more friends are needed to reach the next podium size. With 5
	 * players, 7 - 5 = 2 are missing, and the second-place message is used. With 10 or more
	 * players, nothing is added.
	 */
	private void addFriendsHint(int playerCount) 
	{
		int missingFriends;
		String position;
		
		if (playerCount < 4)
		{
			missingFriends = 4 - playerCount;
			position = getString(R.string.fbRanking_mensajeAmigosPodio1);
		}
		else if (playerCount < 7) 
		{
			missingFriends = 7 - playerCount;
			position = getString(R.string.fbRanking_mensajeAmigosPodio2);
		}
		else if (playerCount < 10)
		{
			missingFriends = 10 - playerCount;
			position = getString(R.string.fbRanking_mensajeAmigosPodio3);
		}
		else
		{
			return;
		}
		
		String textNotAchievedScore=getString(R.string.fbRanking_mensajeAmigos) + " " + position;		

		// The "%i" placeholder in the message is replaced with the missing count.
		textNotAchievedScore=textNotAchievedScore.replace("%i",String.valueOf(missingFriends));
	
		LinearLayout mainLinear;
		TextView tv_msg;

		mainLinear = new LinearLayout(getActivity());
		mainLinear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		//text of message
		tv_msg = new TextView_Evlezo(getActivity(),"fonts/Texto.ttf");
		tv_msg.setTextColor(getResources().getColor(R.color.txtTexto_TextColor));
		tv_msg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	
		tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
		tv_msg.setGravity(Gravity.CENTER);
		tv_msg.setPadding(3, 0, 3, 0);

		tv_msg.setText(textNotAchievedScore);
		
		mainLinear.addView(tv_msg);
		rankingLayout.addView(mainLinear);
	}

	/**
	 * Adds a 5-pixel bar in the title color to the world list, marking a gap in the ranks.
	 */
	private void addSeparator ()
	{
		LinearLayout separator = new LinearLayout(getActivity());
		LinearLayout.LayoutParams paramSeparator = new LinearLayout.LayoutParams (LayoutParams.MATCH_PARENT, 5);
		separator.setLayoutParams (paramSeparator);
		
		separator.setBackgroundResource(R.color.txtTitulo_TextColor);
		worldRankingLayout.addView(separator);
	}
	
	/**
	 * Requests the "email" read permission and registers the app's shared callback manager. Only a
	 * successful login changes state, by marking the app logged in, while cancel and error do
	 * nothing.
	 */
	private void setupFacebookLogin()
	{
		LoginButton authButton;
		
		authButton = (LoginButton) getView().findViewById(R.id.FBRanking_btnFBLogin);
		authButton.setReadPermissions("email");
		authButton.registerCallback(EvlezoApp.getFacebook(), new FacebookCallback<LoginResult>() 
		{

		    @Override
			public void onSuccess(LoginResult loginResult) 
		    {
		    	EvlezoApp.setLoggedIn(true);
		    	
		    }

		    @Override
			public void onCancel() 
		    {
		    }

		    @Override
			public void onError(FacebookException exception) 
		    {
		    }
		});

	}
	
	private final void scrollToView (final int resourceId) 
	{
	    // Posting defers the scroll until after the pending layout pass, so the row has a measured
	    // top. The row's wrapper is the list's child, so its top is the offset to scroll to. Any
	    // failure, such as no highlighted row, leaves the scroll unchanged.
	    new Handler().post(new Runnable() 
	    {    	
	        public void run()
	        {
	        	try
	        	{
		        	View scrollView = rootView.findViewById(resourceId);
		        	scrollView.scrollTo(0, ((View)highlightedRow.getParent()).getTop());
	        	}
	        	catch (Exception ex){} 	
	        }
	    });
	}  
	
	/**
	 * Switches the visible list with a 500 ms slide-in and disables the button of the tab being
	 * shown. byDefault is true for the programmatic call from reloadRanking, and it suppresses the
	 * click sound.
	 */
	public void showRankingTab(boolean showFriendsTab, boolean byDefault)
	{
		if (byDefault == false)
		{
			playClickSound();
		}
		
		ImageView btn_friends = (ImageView)rootView.findViewById(R.id.FBRanking_btn_friends);
		btn_friends.setEnabled(!showFriendsTab);
		ImageView btn_world = (ImageView)rootView.findViewById(R.id.FBRanking_btn_world);
		btn_world.setEnabled(showFriendsTab);
		
		ScrollView scr_friends = (ScrollView)rootView.findViewById(R.id.FBRanking_scrollView);
		ScrollView scr_world = (ScrollView)rootView.findViewById(R.id.FBRanking_scrollViewWorld);
		
		Animation lay_animation;
		
		if (!showFriendsTab) lay_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_right_in2);
		else lay_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_left_in2);
		
		lay_animation.setDuration(500);
		
		
		if (showFriendsTab)
		{
			scr_friends.startAnimation(lay_animation);
			scr_friends.setVisibility(View.VISIBLE);
			scr_world.setVisibility(View.GONE);
			
			// Friends scores need a login and the app's Facebook permissions. Without the
			// permissions, only the permission dialog is shown.
			if (((EvlezoApp)(getActivity().getApplication())).isLoggedIn())
			{
				if (((EvlezoApp)(getActivity().getApplication())).hasPermissions(EvlezoApp.FB_PERMISSIONS))
				{
					// Shows the loading panel and asks MainActivity to fetch the scores, passing
					// this fragment along. The loaded flag is only set later, in onFriendsLoaded.
					if ( (!friendsLoaded) || (friendsLoadedScore < EvlezoApp.getAppConfig().getMaxScore()) )
					{
						View loadingPanel = rootView.findViewById(R.id.FBRanking_loadingPanel);
						loadingPanel.setVisibility(View.VISIBLE);
						
						((MainActivity)getActivity()).loadScores(FBRanking.this);
					}
				}
				else
				{
					showPermissionDialog(EvlezoApp.FB_PERMISSIONS);
				}
			}
		}
		else
		{
			scr_friends.setVisibility(View.GONE);
			scr_world.startAnimation(lay_animation);
			scr_world.setVisibility(View.VISIBLE);
			
			// The world list checks the login but not the Facebook permissions.
			if (((EvlezoApp)(getActivity().getApplication())).isLoggedIn())
			{
				if ( (!worldLoaded) || (worldLoadedScore < EvlezoApp.getAppConfig().getMaxScore()) )
				{
					View loadingPanel = rootView.findViewById(R.id.FBRanking_loadingPanel);
					loadingPanel.setVisibility(View.VISIBLE);
					
					((MainActivity)getActivity()).showRankingTask ();
				}
			}
		}
		
	
	}
	
	/**
	 * Must run after the view exists, since it looks up the tab buttons in rootView. The world
	 * tab's listener also retires the hand hint for good by storing sp19 and hiding the hand.
	 */
	public void setupTabListeners ()
	{
		ImageView btn_friends = (ImageView)rootView.findViewById(R.id.FBRanking_btn_friends);
		btn_friends.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				showRankingTab(true, false);
			}
		});
		
		ImageView btn_world = (ImageView)rootView.findViewById(R.id.FBRanking_btn_world);
		btn_world.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				showRankingTab(false, false);
				
				if (!handShown)
				{
					EvlezoApp.setBooleanPref("sp19", true);
					handShown = true;
					showHand(false);
				}
			}			
		});
		
		setupFacebookLogin();
	}
	
	/**
	 * Copies pixel text sizes from the template TextViews. Each lookup is guarded on its own, so a
	 * missing view keeps only that default.
	 */
	private void readTextSizes ()
	{
		try
		{
			TextView_Evlezo tv_title = (TextView_Evlezo)rootView.findViewById(R.id.FBRanking_tv_posicion);
			titleTextSize = tv_title.getTextSize();
		}
		catch (Exception ex){}
		
		try
		{
			TextView_Evlezo tv_name = (TextView_Evlezo)rootView.findViewById(R.id.FBRanking_tv_nombre);
			nameTextSize = tv_name.getTextSize();
		}
		catch (Exception ex){}
		
		try
		{
			TextView_Evlezo tv_score = (TextView_Evlezo)rootView.findViewById(R.id.FBRanking_tv_puntos);
			scoreTextSize = tv_score.getTextSize();
		}
		catch (Exception ex){}
		
		try 
        {
            LinearLayout lay_datos;
            
            lay_datos = (LinearLayout)getActivity().findViewById(R.id.fbLoggedIn_lay_datos);
            
            if(lay_datos.getHeight() > 0)
               lay_datos.getHeight();
            
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
		
	}
	
	/**
	 * Both the yes and no buttons just play the click sound and dismiss the dialog.
	 */
	private void showPermissionDialog (List<String> permissions)
	{	
		final Dialog permDialog = new Dialog (getActivity());
		
		// Android requires requestFeature before setContentView. Otherwise the window would throw
		// when the feature is requested.
		permDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		permDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		permDialog.setContentView(R.layout.dialog_si_no);
		
		TextView dialog_tvDescripcion = (TextView)permDialog.findViewById(R.id.dialogSiNo_tvDescripcion);		
		dialog_tvDescripcion.setText(getString(R.string.msg_FB_PermissionRequest));
		
		Button_Evlezo dialog_btnSi = (Button_Evlezo)permDialog.findViewById(R.id.dialog_btnSi);
		dialog_btnSi.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				playClickSound();
				permDialog.dismiss();
			}			
		});
		
		Button_Evlezo dialog_btnNo = (Button_Evlezo)permDialog.findViewById(R.id.dialog_btnNo);
		dialog_btnNo.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				playClickSound();
				permDialog.dismiss();
			}			
		});
		
		permDialog.show();
	}
	
	
	//--- HIDE BUTTONS
	private void hideButtons()
	{
		// Looked up lazily on first use, and reused after that.
		if (buttonsLayout == null) findButtonsLayout();
		
		buttonsLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Places the hand's top-left corner at the center of the friends button, using screen
	 * coordinates as margins. For example, a 100x60 button at (40, 200) gives margins of 90 and
	 * 230. It returns false when the button has no positive position yet, such as before layout,
	 * or when anything throws.
	 */
	private boolean positionHand ()
	{
		try
		{
			ImageView imageView = (ImageView)rootView.findViewById(R.id.FBRanking_btn_friends);
			ImageView handImageView = (ImageView)rootView.findViewById(R.id.FBRanking_iv_hand);
			
			int[] imageViewPos = new int[2];
			imageView.getLocationOnScreen(imageViewPos);
		
			if ((imageViewPos[0] > 0) && (imageViewPos[1] > 0))
			{
				RelativeLayout.LayoutParams handPos = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				handPos.leftMargin = imageViewPos[0] + (imageView.getWidth() / 2);
				handPos.topMargin = imageViewPos[1] + (imageView.getHeight() / 2);
				handImageView.setLayoutParams(handPos);
				
				return true;
			}			
		}
		catch (Exception e){}
		
		return false;
	}
	
	private void showHand (boolean show)
	{
		ImageView handImageView = (ImageView)rootView.findViewById(R.id.FBRanking_iv_hand);
		
		if (show)
		{
			// The preference is read only once. After that the field decides.
			if (handShown==null) handShown = EvlezoApp.getBooleanPref("sp19", false);
			
			if (!handShown)
			{
				// The hand is only shown when it could be positioned. Otherwise it stays hidden
				// until the next onResume.
				if (positionHand())
				{
					handImageView.setImageDrawable(getResources().getDrawable(R.drawable.ani_hand));
					handAnimation = (AnimationDrawable) handImageView.getDrawable();
					handAnimation.start();
					handImageView.setVisibility(View.VISIBLE);
				}
			}			
		}
		else
		{
			// Dropping the drawable releases the animation frames as well as hiding the view.
			handImageView.setImageDrawable(null);
			handImageView.setVisibility(View.GONE);
		}
	}
	
	private void findButtonsLayout ()
	{
		buttonsLayout = (LinearLayout)rootView.findViewById(R.id.fbRanking_lay_Botones);
	}

	@Override
	public void onResume ()
	{
		super.onResume();
		// Each resume retries the hint, since the button's position may only be known once it is
		// laid out.
		showHand(true);
	}
	
	@Override
	public void onDestroyView ()
	{
		super.onDestroyView();
		
		// The animation is only stopped and reset to its first frame while it is running, and the
		// hand is hidden after that.
		if (handAnimation!=null && handAnimation.isRunning())
		{
			try
			{
				handAnimation.stop();
				handAnimation.selectDrawable(0);
				handAnimation = null;
			}
			catch (Exception e){}
			
			showHand(false);
		}
	}
	
	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		
		// Releases the player created lazily by playClickSound. Nulling the field makes a later
		// click create a new one.
		if (clickSound != null)
		{
			clickSound.release();
			clickSound = null;
		}
	}
	
	/**
	 * Does nothing when the list is already loaded and the call is not forced. Otherwise it clears
	 * the old rows and rebuilds them from the response, using list order as the rank. A null
	 * response leaves a single row for the current user.
	 */
	public void loadFriendsRanking (final boolean forced, final GraphResponse response)
	{			
		if ( (!friendsLoaded) || forced)
		{			
			readTextSizes();
			
			//show loading
			final View loadingPanel = rootView.findViewById(R.id.FBRanking_loadingPanel);
			loadingPanel.setVisibility(View.VISIBLE);
			
			//find view
			rankingLayout = (LinearLayout)rootView.findViewById(R.id.FBRanking_lay_Ranking);
			
			//clean older records
			if (rankingLayout.getChildCount() > 1)
			{
				// Child 0 is kept, because it is the header of the list, and only the rows after
				// it are removed.
				rankingLayout.removeViews(1, rankingLayout.getChildCount() - 1);
			}
		
			if (response!=null)
			{
				try
				{
					if (!getActivity().isFinishing())
					{
						if (rankingLayout==null)
							rankingLayout = (LinearLayout)rootView.findViewById(R.id.FBRanking_lay_Ranking);
						
						JSONArray rankings = response.getJSONObject().getJSONArray("data");
						String newEntries = "";
						
						EvlezoApp.getStringPref("sp24", null);
						
						int length = rankings.length();
						
						// The player count used for the podium and the hint is the number of
						// entries plus one. With 6 entries, length is 7, so second place or better
						// is a podium, and the hint asks for 3 more friends.
						length += 1;
						
						// once the current user is found, later entries are not saved
						boolean currentUserFound = false;
						
						for (int i = 0; i < rankings.length(); i++) 
						{
							JSONObject json = rankings.getJSONObject(i);
							int position = i + 1;
							
							String userId = json.getJSONObject("user").getString("id");
							String userName = json.getJSONObject("user").getString("name");
							String userScore = json.getString("score");

							//check if its me!
							if (userId.equals(EvlezoApp.getAppConfig().getUserId()))
							{
								recordPodium (position,length);
								
								//highlight me :)
								currentUserFound = true;
							}
							
							//add row
							addRankingRow (userId, userName, userScore, position, String.valueOf(position), length, false, true);

							//save data for first call
							if (!currentUserFound && !json.getString("score").equals("0")) 
							{newEntries = (newEntries !="" ? newEntries + "|" : newEntries) + json.getJSONObject("user").getString("id");}
						}
						
						//set new data
						EvlezoApp.setStringPref("sp24", newEntries);
						
						//add friends hint
						if (length < 10 && !EvlezoApp.friendsHintShown)
						{
							EvlezoApp.friendsHintShown=true;
							addFriendsHint (length);
						}
	
						//static entry final line
						addInviterRow ();
					}
					
					// This runs even when the activity is finishing. If parsing throws first, it
					// is skipped: the error is reported and the loading panel hidden, and
					// friendsLoaded stays false.
					onFriendsLoaded();
				}
				catch(Exception ex){loadingPanel.setVisibility(View.GONE); EvlezoApp.reportError(ex);}
			}
			else
			{
				// A single row at rank 1 of 1 for the user, with the local max score. A count of 1
				// is below every podium threshold, so no podium styling is applied.
				addRankingRow (EvlezoApp.getAppConfig().getUserId(), 
						EvlezoApp.getAppConfig().getUserName(), 
						String.valueOf(EvlezoApp.getAppConfig().getMaxScore()), 1, "1", 1, false, true);
				
				onFriendsLoaded();
			}
			
		}
	}
	
	/**
	 * A null handler only hides the loading panel. Otherwise the world list is cleared below its
	 * header and rebuilt from the handler's entries, and then onWorldLoaded runs even if building
	 * failed.
	 */
	public void loadWorldRanking (DialogHandler handler ) 
	{		
		if (handler!=null)
		{
			readTextSizes();
			
			//show loading
			final View loadingPanel = rootView.findViewById(R.id.FBRanking_loadingPanel);
			loadingPanel.setVisibility(View.VISIBLE);
			
			//find view
			worldRankingLayout = (LinearLayout)rootView.findViewById(R.id.FBRanking_lay_RankingWorld);
			
			//clean older records
			if (worldRankingLayout.getChildCount() > 1)
			{
				worldRankingLayout.removeViews(1, worldRankingLayout.getChildCount() - 1);
			}
			
			if(handler!=null)
			{
				try
				{
					if (!getActivity().isFinishing() && worldRankingLayout==null)
						worldRankingLayout = (LinearLayout)rootView.findViewById(R.id.FBRanking_lay_RankingWorld);
					
					//set new current user ID
					EvlezoApp.getAppConfig().setWorldUserId(handler.result.userId);
					
					int length = handler.result.entries.length;
					
					int numberOfPlayers = EvlezoApp.getAppConfig().getWorldTotal();
					
					for (int i = 0; i < length; i++) 
					{
						int rank;
						
						// The first three entries are ranks 1 to 3. When the world total is 15 or
						// less, the entries are ranked in a row. Otherwise the remaining entries
						// are ranked backwards from the total, so the last entry gets the total.
						// For example, with 1000 players and 10 entries, the fourth is 994 and the
						// tenth is 1000.
						if (i<3 || numberOfPlayers<=15)
						{
							rank = i+1;
						}
						else
						{
							rank = numberOfPlayers - ((length - 1) - i);
						}
						
						// Marks the jump between the top three and the later window with a
						// separator, but only when the fourth entry is not rank 4.
						if ((i==3) & (rank!=4))
						{
							//add separator
							addSeparator ();
						}
						
						String userId = handler.result.entries[i].userId;
						String userName = handler.result.entries[i].name;
						String userScore = handler.result.entries[i].score;
						
						//add row
						addRankingRow (userId, userName, userScore, i+1, String.valueOf(rank), 15, false, false);
					}
				}
				catch(Exception ex){EvlezoApp.reportError(ex);}
				
				onWorldLoaded();
			}
			
		}
		else
		{
			rootView.findViewById(R.id.FBRanking_loadingPanel).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Saving the max score here is what lets showRankingTab detect a newer score and load again.
	 */
	private void onFriendsLoaded()
	{
		//disable loading
		rootView.findViewById(R.id.FBRanking_loadingPanel).setVisibility(View.GONE);
		
		friendsLoaded = true;
		friendsLoadedScore = EvlezoApp.getAppConfig().getMaxScore();
		
		scrollToView (R.id.FBRanking_scrollView);
	}
	
	private void onWorldLoaded()
	{
		//disable loading
		rootView.findViewById(R.id.FBRanking_loadingPanel).setVisibility(View.GONE);
		
		worldLoaded = true;
		worldLoadedScore = EvlezoApp.getAppConfig().getMaxScore();
		
		scrollToView (R.id.FBRanking_scrollViewWorld);
	}
	
	/**
	 * Hard mode needs difficulty level 3 or higher. When it is unlocked, the last score and level
	 * are reset and friendsLoaded is cleared so the list is rebuilt on return, and then the game
	 * is started at difficulty 3. When it is locked, only an unlock message is shown.
	 */
	public void onHardClick (View v)
  	{
		playClickSound();
		
		int diffLevel = EvlezoApp.getAppConfig().getDifficultyLevel();
		if (diffLevel >= 3)
		{
			resetGameState();
			friendsLoaded = false;
			((MainActivity)getActivity()).startGame(EvlezoApp.getNumberFormatter().getGameId(), 3, 1);
		}
		else
		{
			((MainActivity)getActivity()).showSyncMessage(getString(R.string.desbloquear_dificultadDificil));
		}
  	}
  	
  	/**
  	 * Easy mode has no unlock check.
  	 */
  	public void onEasyClick (View v)
  	{
  		playClickSound();
  		resetGameState();
  		friendsLoaded = false;
  		((MainActivity)getActivity()).startGame(EvlezoApp.getNumberFormatter().getGameId(), 1, 1);
  	}
  	
  	public void onNormalClick (View v)
  	{
  		playClickSound();
  		
  		int diffLevel = EvlezoApp.getAppConfig().getDifficultyLevel();
  		if (diffLevel >= 2)
  		{
  			resetGameState();
  			friendsLoaded = false;
  			((MainActivity)getActivity()).startGame(EvlezoApp.getNumberFormatter().getGameId(), 2, 1);
  		}
  		else
  		{
  			((MainActivity)getActivity()).showSyncMessage(getString(R.string.desbloquear_dificultadNormal));
  		}
  	}
  	
  	/**
  	 * Wires all three buttons, including locked ones, whose click handlers show the unlock
  	 * message. The normal and hard buttons are styled as unlocked at levels 2 and 3, or get the
  	 * disabled background and a padlock icon. Any failure is printed, and the buttons wired before
  	 * it keep their listeners.
  	 */
  	public void setupDifficultyButtons()
  	{
  		try
  		{
	  		Button_Evlezo btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnFacil);
	  		btn.setOnClickListener(new OnClickListener() 
			{

			public void onClick(View v) 
	  		{
				onEasyClick (v);
	  		}}
			);
	  		
	  		btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnNormal);		
	  		btn.setOnClickListener
			(new OnClickListener() 
	  		{

			public void onClick(View v) 
	  		{
				onNormalClick (v);
	  		}}
			);
	
	  		btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnDificil);
	  		btn.setOnClickListener
			(new OnClickListener() 
	  		{
				public void onClick(View v) 
				{	
					onHardClick (v);
				}}
				);
	  		
	  		// UPDATE DIFFICULTY LOCK BUTTONS
	  		if (EvlezoApp.getAppConfig().getDifficultyLevel() >= 2)
			{
				btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnNormal);
				btn.setBackgroundResource(R.drawable.icb_base_small);
				btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
	  		else
	  		{
	  			btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnNormal);
				btn.setBackgroundResource(R.drawable.icb_base_small_disa);
				btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_candado, 0, 0, 0);
	  		}
	  		
	  		if (EvlezoApp.getAppConfig().getDifficultyLevel() >= 3)
			{
				btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnDificil);
				btn.setBackgroundResource(R.drawable.icb_base_small);
				btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
	  		else
	  		{
	  			btn = (Button_Evlezo)rootView.findViewById(R.id.FBRanking_btnDificil);
				btn.setBackgroundResource(R.drawable.icb_base_small_disa);
				btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_candado, 0, 0, 0);
	  		}
	  		
  		}
  		catch (Exception e)
  		{
  			e.printStackTrace();
  		}
  	}
  	
  	/**
  	 * Resets both loaded flags and shows either the login prompt or the loading panel. It then
  	 * selects the world tab without a sound, clears both lists below their headers, and adds a
  	 * placeholder row for the user. It ends by wiring the tab listeners.
  	 */
  	public void reloadRanking ()
  	{
  		friendsLoaded = false;
  		worldLoaded = false;
  		
  		
  		//get text sizes
  		readTextSizes ();
  		
  		if (((EvlezoApp)(getActivity().getApplication())).isLoggedIn())
		{
  			//hide connect message
	  		rootView.findViewById(R.id.FBRanking_tv_logIn).setVisibility(View.GONE);
	  		rootView.findViewById(R.id.FBRanking_btnFBLogin).setVisibility(View.GONE);
	  		
	  		//show loading
			rootView.findViewById(R.id.FBRanking_loadingPanel).setVisibility(View.VISIBLE);
		}
		else
		{
			//show connect message
			rootView.findViewById(R.id.FBRanking_tv_logIn).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.FBRanking_btnFBLogin).setVisibility(View.VISIBLE);
				
			//hide loading
			rootView.findViewById(R.id.FBRanking_loadingPanel).setVisibility(View.GONE);
		}
  		
  		rankingLayout = (LinearLayout)rootView.findViewById(R.id.FBRanking_lay_Ranking);
  		worldRankingLayout = (LinearLayout)rootView.findViewById(R.id.FBRanking_lay_RankingWorld);
  		
  		View btn_world = rootView.findViewById(R.id.FBRanking_btn_world);
		btn_world.setEnabled(false);
		
		//show default ranking
		showRankingTab(false, true);
		
		onDefaultTabShown();

		//clean older records
		if (rankingLayout.getChildCount() > 1)
		{
			rankingLayout.removeViews(1, rankingLayout.getChildCount() - 1);
		}
		
		//clean older records
		if (worldRankingLayout.getChildCount() > 1)
		{
			worldRankingLayout.removeViews(1, worldRankingLayout.getChildCount() - 1);
		}
  		
		// The placeholder goes to the world list with rank "?". A count of 1 means no podium, and
		// the unparsable rank means no gray band.
		addRankingRow (EvlezoApp.getAppConfig().getUserId(), EvlezoApp.getAppConfig().getUserName(), String.valueOf(EvlezoApp.getAppConfig().getMaxScore()), 1, "?", 1, false, false);

		//set tab listeners
		setupTabListeners();
  		
  	}
  	
  	
    /**
     * Clears the static last score and level kept on PrefsManager before a new game is started.
     */
    protected void resetGameState ()
    {
    	//points
    	EvlezoApp.getAppConfig();
		PrefsManager.lastScore = 0;
		
		//level
		EvlezoApp.getAppConfig();
		PrefsManager.lastLevel = 0;
    }  

	/**
	 * Creates the player once and reuses it. A failed start is ignored, and nothing plays when
	 * sound is disabled.
	 */
	protected void playClickSound ()
  	{
		if (EvlezoApp.isSoundEnabled()) 
    	{
    		if (clickSound == null)
    		{
	    		clickSound = MediaPlayer.create(getActivity(), R.raw.btn_click);
    		}

    		try
			{
    			clickSound.start();		
			}
			catch (Exception ex)
			{
			}
    	}
  	}
    
	private MediaPlayer clickSound;
    
	/**
	 * Hides the button bar first, which also looks it up on first use, and then slides it in from
	 * the bottom.
	 */
	public void showButtons()
    {
    	hideButtons();
    	
    	// Loading animation
        Animation lay_animation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_bottom_in);
        buttonsLayout.startAnimation(lay_animation);
        buttonsLayout.setVisibility(View.VISIBLE);
    }
	
	private void onDefaultTabShown ()
	{
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	}
	
}
