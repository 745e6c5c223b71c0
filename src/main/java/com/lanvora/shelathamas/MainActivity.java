/*
 * Plays a fixed playlist of bundled audio tracks on a list screen, with play/pause, next,
 * previous, shuffle and repeat controls, a seek bar, a banner ad and an interstitial ad. onCreate
 * fills four parallel arrays (titles, performers, tags and raw resource ids) that share one index
 * per track. It then wires the list and the buttons to playMyMusic, playNext and playPrevious.
 * Those methods share the one mediaPlayer field with myPlace, completionIndex and the shuffle
 * state. Each newly built player gets a completion listener that picks and starts the following
 * track. A handler refreshes the elapsed time and the seek bar once a second, and a ringing or
 * active call pauses playback.
 */
package com.lanvora.shelathamas;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * The single player used by every control. playMyMusic stops and releases it before putting a
     * new one in its place, so code must read this field afresh each time and not keep an older
     * reference.
     */
    private MediaPlayer mediaPlayer;
    ListView list1;
    CustomList adapter;
    /**
     * ShelaName, ShelaBy, ShelaTime and myMusic are parallel arrays filled by FillShelaData. Entry
     * i in each describes the same track, so a track must be added or removed at the same position
     * in all four.
     */
    public String[]ShelaName;
    public String[]ShelaBy;
    public String[]ShelaTime;
    int [] myMusic ;
    private Button playM,nextM,previousM,btnShuffle,btnRepeat;
    public SeekBar seekbar;
    private TextView textElapsed, textDuration,textshelaname;
    AdRequest adRequest;
    AdRequest banneradRequest;
    /**
     * shuffleValue makes completion advance follow listshuffle. repeat_all true moves on after
     * each track, and false replays the track that just ended.
     */
    Boolean shuffleValue=false,repeat_all=true;
    /**
     * Random order of track indices, built when shuffle is turned on and null until then.
     * shuffleindex points at the next entry to play and wraps to 0 when it reaches the list size.
     */
    List<Integer> listshuffle;
    int shuffleindex=0;
    InterstitialAd mInterstitialAd;
    /**
     * Counts list, next and previous taps. It starts at 1 and grows by one per tap: taps one to
     * four take it to 5, so the fifth tap sees 5 % 5 == 0, shows the interstitial and resets it to
     * 1.
     */
    int adsnext=1;
    /**
     * Positions in milliseconds, kept as doubles and cast to long before formatting.
     */
    private double startTime = 0;
    private double finalTime = 0;
    public static int oneTimeOnly = 0;
    /**
     * Created during construction on the main thread, so the runnables it posts can update views.
     */
    private Handler myHandler = new Handler();
    /**
     * completionIndex is the last position picked from the list or by next and previous, or -1
     * before any pick. It drives sequential advance on completion.
     */
    int completionIndex = -1;
    /**
     * Index of the track loaded by the most recently built player. playNext and playPrevious step
     * from it, and onResume scrolls the list to it.
     */
    int myPlace=0;
    /**
     * 1 while playing and 0 while paused or before the first play. The play button reads it to
     * choose between starting or resuming and pausing.
     */
    int playPause=0;
    private Button btnBackground;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //  Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        playM=findViewById(R.id.btnPlay);
        nextM=findViewById(R.id.btnNext5);
        previousM=findViewById(R.id.btnBackword);
        btnShuffle=findViewById(R.id.btnshuffle);
        btnRepeat=findViewById(R.id.btnrepeat);
        seekbar = findViewById(R.id.seekBar);
        textElapsed = findViewById(R.id.textView2);
        textDuration = findViewById(R.id.textView3);
        textshelaname=findViewById(R.id.textshelaname);
        // FillShelaData must run first, because myMusic is null until it does. The player is
        // created for track 0 but not started, so the first playMyMusic call has a player to stop
        // and release.
        FillShelaData();
        mediaPlayer=MediaPlayer.create(this,myMusic[myPlace]);

        banneradRequest=new AdRequest.Builder().build();
        AdView mAdView=findViewById(R.id.adView);
        mAdView.loadAd(banneradRequest);
       mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        adRequest=new AdRequest.Builder().build();
       // The interstitial loads once here and reloads after each close, so a fresh ad can be ready
       // for a later fifth tap.
       requestnewAd();
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                requestnewAd();

                super.onAdClosed();
            }
        });

        // The adapter gets the three text arrays, and a row's position is used directly as the
        // track index.
        adapter = new CustomList(this,ShelaName,ShelaBy,ShelaTime);
        list1=findViewById(android.R.id.list);
        list1.setAdapter(adapter);
        // The telephony service can be absent, so the call listener is registered only when a
        // manager is returned. onDestroy unregisters it.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // playMyMusic with newPlayer true sets myPlace. completionIndex is then set to the
                // tapped row, so the completion listener advances from it.
                playMyMusic(position,true);
                completionIndex=position;
                if(adsnext%5==0){
                    displayInterstitial();
                    adsnext=1;
                }else {
                    adsnext++;
                }

            }
        });
        playM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When paused and nothing has been picked yet, completionIndex -1 makes
                // playMyMusic start track 0. After a pick, newPlayer false resumes the paused
                // player at its position.
                if(playPause==0)
                playMyMusic(completionIndex,false);
                else if(playPause==1)
                    pauseMyMusic();
            }
        });
        nextM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Next and previous step through list order even while shuffle is on, because they
               // use myPlace and not listshuffle.
               playNext();
                if(adsnext%5==0){
                    displayInterstitial();
                    adsnext=1;
                }else {
                    adsnext++;
                }
            }
        });
        previousM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();
                if(adsnext%5==0){
                    displayInterstitial();
                    adsnext=1;
                }else {
                    adsnext++;
                }
            }
        });
        btnShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Turning shuffle on builds a new random order over every index of myMusic.
               // shuffleindex is not reset here, so the next completion continues from its current
               // position in the new order.
               if (!shuffleValue){
                shuffleValue=true;
                Toast.makeText(getBaseContext(),"تفعيل التشغيل العشوائي",Toast.LENGTH_SHORT).show();
                btnShuffle.setBackgroundResource(R.drawable.ic_shuffle);
                    listshuffle=new ArrayList<>();
                    for (int i=0;i<myMusic.length;i++){
                        listshuffle.add(i);
                    }
                    Collections.shuffle(listshuffle);

               }else {
                   Toast.makeText(getBaseContext(),"إلغاء التشغيل العشوائي",Toast.LENGTH_SHORT).show();
                   // The last track taken from the shuffled order becomes completionIndex, so
                   // sequential play continues from it. listshuffle is cleared only when at least
                   // one shuffled track was played.
                   if(shuffleindex!=0){
                       completionIndex=listshuffle.get(shuffleindex-1);
                       listshuffle.clear();
                   }

                    shuffleValue=false;
                   btnShuffle.setBackgroundResource(R.drawable.ic_shuffle_off);
               }

            }
        });
        btnRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between repeat-all and repeat-one, and swaps the button icon to match.
                if (repeat_all){
                    repeat_all=false;
                    btnRepeat.setBackgroundResource(R.drawable.ic_repeat_one_item);
                }else {
                    repeat_all=true;
                    btnRepeat.setBackgroundResource(R.drawable.ic_repeat);

                }
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in whole seconds, because the maximum is the duration divided by
                // 1000, so it is multiplied by 1000 to get the milliseconds that seekTo takes.
                // Dragging to 75 seeks to 75000 ms. fromUser keeps the timer's own setProgress
                // calls from causing a seek.
                if(fromUser && (mediaPlayer != null))
                    mediaPlayer.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Reuses the single adRequest built in onCreate for every interstitial load.
     */
    private void requestnewAd() {
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Fills the parallel track arrays in list order. A tapped row or a computed index reads
     * myMusic and ShelaName directly, so an index past the end of a shorter array would throw.
     */
    private void FillShelaData() {
        ShelaName=new String[]{
                "احتزم بك يابن فصلا",
                "اشعلوها طرب يا جماعة",
                "اطرب مسامعنا وغن | اقلاعيه الويلان",
                "اقدح اقدح | يو ار ويلكم",
                "ال ضاعن",
                "الا يا هاجسي ",
                "الراس شاش",
                "الله اكبر",
                "اللي ترز خشومها",
                "بنت البداوة",
                "تحزم تحزم",
                "ترجيتك تروف",
                "حان الوعد يا لابتي لبّوا الند",
                "حرب الحرايب",
                "حرب ما تنقص تزود",
                "حنا الطواري",
                "حنا عنزه",
                "حي من يقدم ",
                "خطر خطر مطير",
                "دامها دعوة تحدي",
                "رعد الشمال",
                "ريمكس يالغالي على هونك",
                "زيد يا الهاجوس",
                "سرها يا هاجسي ",
                "سنابها",
                "عاصفة الحزم",
                "قرم القروم",
                "كلنا قوة الطوارئ",
                "لا دندنت حنا لها",
                "لا يا الرفيق الوافي المزيون",
                "لا يهمك يا وطنا",
                "ماخذ حقة بحب خشوم",
                "ماخذ حقة بحب خشوم ريمكس",
                "مرحبا مليون والنور فلاج الظلام",
                "هل الشعر | سجه الخاطر",
                "ولع الشباب",
                "ولع الشباب",
                "وينهم واخبارهم",
                "يا جاهل زعلنا",
                "يا راس راسي",
                "يا سيدي سلمان",
                "يا ما عطينا",
                "يا مرحبا بالقريب",
                "يا هاجسي حنا لها",
                "يالغالي على هونك "};


        ShelaBy=new String[]{"فهد بن فصلا",
                "صالح الهمامي",
                "ماجد الرسلاني",
                "غزاي بن سحاب",
                "فهد بن فصلا",
                "مهنا العتيبي",
                "غزاي بن سحاب",
                "شبل الدواسر",
                "شبل الدواسر",
                "علي البريكي",
                "مشاري بن نوفل",
                "عبدالله ال مخلص",
                "بن مرسان",
                "ناصر السيحاني",
                "معاذ الحربي",
                "مشاري بن نافل",
                "مالك العنزي",
                "العذب",
                "غزاي بن سحاب",
                "بدر الشعيفاني",
                "عبدالله السلمان العنزي",
                "دي جي قرطوش",
                "حاكم وحاتم",
                "غزي بن سحاب",
                "خالد الشيله",
                "حاكم وحاتم",
                "مهنا و بدر",
                "عبدالوهاب البقيلي",
                "محمد ال نجم",
                "علي البريكي",
                "عبدالمجيد البلوي",
                "شبل الدواسر",
                "دي جي قرطوش",
                "راشد ال سالم",
                "دي جي طرقوش",
                "مهنا العتيبي ",
                "فهد بن فصلا",
                "سلطان البريكي",
                "محمد ال جرمان",
                "فهد بن فصلا",
                "مهنى العتيبي",
                "جابر بن صبح",
                "ناصر السيحاني",
                "مهنى العتيبي",
                "سلطان البريكي",
        };
        // Per-track tag strings passed to CustomList with each title and performer.
        ShelaTime=new String[]{
                "old","old","new","old","old","old",
                "new","old","old","new","old","new",
                "old","old","new","new2","old","old",
                "old","new2", "old","old", "old","old",
                "old", "old","old","old","old","new","new","old",
                "old","old","old","old","new2", "old","old","new2","old","old", "new" ,"old", "old"

        };
       // Raw audio resource ids in the same order as the titles. MediaPlayer.create loads them by
       // these ids.
       myMusic= new int[]{
               R.raw.ahtazm_ya_bin_fasla,
               R.raw.tarabyajamaa,
               R.raw.atrab_msamana_waqan,
               R.raw.akdah_akdah,
               R.raw.shylt_al_5aan,
               R.raw.alayahajsi,
               R.raw.alras_shash,
               R.raw.allhakbr,
               R.raw.alli_todoq_khshomaha,
               R.raw.bnt_albdawah,
               R.raw.tahazam,
               R.raw.trajaitak_trooof,
               R.raw.hanalwad,
               R.raw.harbhraib,
               R.raw.harb_ma_tnqs_tzood,
               R.raw.hana_altwaari,
               R.raw.hna_anaza,
               R.raw.haimin,
               R.raw.motair_khatar,
               R.raw.damha_aldawah_thadi,
               R.raw.raadshemal,
               R.raw.yaghaliremax,
               R.raw.zidyalhajos,
               R.raw.sarha,
               R.raw.snabha,
               R.raw.asifaalhazm,
               R.raw.qrmqrom,
               R.raw.twara,
               R.raw.ladndnthnalha,
               R.raw.shylt_la_ya_alrfyk_alwafy_almzywn,
               R.raw.layhamk_layhamk,
               R.raw.shylt_kdynaha_bdk_kshwm,
               R.raw.habkhshom,
               R.raw.marhba,
               R.raw.al_alsh3r,
               R.raw.walashabab,
               R.raw.wala_alshabab_khal_alsama,
               R.raw.wenhom,
               R.raw.yajahil,
               R.raw.ya_ras_rasi,
               R.raw.shylh_yasydy_slman_7nalk_gnwd,
               R.raw.shylt_yama_a6yna,
               R.raw.ya_marhaba_balqarib,
               R.raw.shylt_yahagsy_7na_lha,
               R.raw.yghali

       };
    }



    /**
     * If the ad has not finished loading, nothing is shown and the caller still resets adsnext to
     * 1, so the next chance comes five taps later.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    public void playMyMusic(int position,Boolean newPlayer){
      // newPlayer true or position -1 builds a new player for the given track. Otherwise it skips to
      // the tail below and only resumes the existing player where it paused. A -1 means nothing
      // was picked yet, so playback falls back to track 0.
      if (newPlayer|| position==-1){
          // The old player is stopped and released before a new one is created. Its completion
          // listener goes with it, and the new player gets its own listener below.
          mediaPlayer.stop();
          mediaPlayer.release();
          if (position==-1){
              position=0;
              completionIndex=0;
          }
          // myPlace takes the index of the track that the new player starts, after -1 became 0
          // above. Resuming a paused track leaves it as it is.
          myPlace=position;


              // MediaPlayer.create prepares the player before returning, so start, getDuration and
              // getCurrentPosition can be called right away.
              mediaPlayer= MediaPlayer.create(this,myMusic[position]);
              textshelaname.setText(ShelaName[position]);
              mediaPlayer.start();
          playPause=1;
              // The seek bar maximum is the duration in whole seconds. A track of 200500 ms gives
              // a maximum of 200.
              finalTime = mediaPlayer.getDuration();
              startTime = mediaPlayer.getCurrentPosition();
              seekbar.setMax(mediaPlayer.getDuration() / 1000);

              if (oneTimeOnly ==0){
                  oneTimeOnly =1;
              }

              // Shows whole minutes and the seconds left over. For 200500 ms that is 3 minutes and
              // 200 - 180 = 20 seconds, shown as 3:20.
              textDuration.setText(String.format("%d:%d ",
                      TimeUnit.MILLISECONDS.toMinutes( (long) finalTime),
                      TimeUnit.MILLISECONDS.toSeconds( (long) finalTime) -
                              TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes( (long) finalTime)))
              );

              textElapsed.setText(String.format("%d:%d ",
                      TimeUnit.MILLISECONDS.toMinutes( (long) startTime),
                      TimeUnit.MILLISECONDS.toSeconds( (long) startTime) -
                              TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes( (long) startTime)))
              );
              // The first tick comes after 100 ms, and UpdateSongTime then posts itself again
              // every second.
              myHandler.postDelayed(UpdateSongTime,100);
              playM.setBackgroundResource(R.drawable.ic_pause);
              playM.setTextColor(Color.WHITE);



          // Runs when a track ends and picks the following one from the repeat and shuffle state.
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                  if (repeat_all==true){
                      // Below the last index, sequential play moves to the next index, so
                      // completionIndex 3 plays track 4.
                      if (completionIndex<ShelaName.length-1){
                          if (shuffleValue){
                              // In shuffle mode completionIndex is not changed. The list scrolls
                              // to the shuffled track, and shuffleindex advances and wraps to 0
                              // after the last entry of listshuffle.
                              playMyMusic(listshuffle.get(shuffleindex),true);
                              list1.smoothScrollToPosition(listshuffle.get(shuffleindex));
                              shuffleindex++;
                              if (shuffleindex==listshuffle.size())
                                  shuffleindex=0;
                          }else {
                              completionIndex++;
                              playMyMusic(completionIndex,true);
                          }

                      }else {
                          // At the last index, shuffle takes the next shuffled entry as above.
                          // Sequential play wraps to track 0.
                          if (shuffleValue){
                              playMyMusic(listshuffle.get(shuffleindex),true);
                              list1.smoothScrollToPosition(listshuffle.get(shuffleindex));
                              shuffleindex++;
                              if (shuffleindex==listshuffle.size())
                                  shuffleindex=0;

                          }else {
                              completionIndex=0;
                              playMyMusic(completionIndex,true);

                          }

                      }
                  }else {
                      // In repeat-one mode the same track plays again. With shuffle on,
                      // shuffleindex-1 is the entry last taken from listshuffle. When shuffleindex
                      // is 0 it falls back to completionIndex.
                      if(shuffleValue && shuffleindex!=0){
                          playMyMusic(listshuffle.get(shuffleindex-1),true);
                          list1.smoothScrollToPosition(listshuffle.get(shuffleindex-1));

                      }else {
                          playMyMusic(completionIndex,true);
                      }

                  }
              }
          });


      }

        // Both paths reach this point. For a new player it calls start again on a player that is
        // already started. For a resume it continues the paused player from where it stopped.
        playM.setBackgroundResource(R.drawable.ic_pause);
        playM.setTextColor(Color.WHITE);
        mediaPlayer.start();
        playPause=1;
    }
    /**
     * Sets playPause to 0, so the next tap on the play button goes to playMyMusic with newPlayer
     * false and resumes this player.
     */
    public void pauseMyMusic (){
        mediaPlayer.pause();
        playM.setBackgroundResource(R.drawable.ic_play);
        playM.setTextColor(Color.BLACK);
        playPause=0;
    }


   /**
    * Registered in onCreate and unregistered in onDestroy.
    */
   PhoneStateListener phoneStateListener=new PhoneStateListener(){
       public void onCallStateChanged(int state, String incomingNumber){
           // Ringing and off-hook pause playback. Going back to idle does not resume playback.
           if(state==TelephonyManager.CALL_STATE_RINGING){
               pauseMyMusic();

           }else if (state==TelephonyManager.CALL_STATE_OFFHOOK){
               pauseMyMusic();

           }
           // Passes the event on to the base listener after the pause.
           super.onCallStateChanged(state, incomingNumber);
       }
   };
    /**
     * Moves to the next track and wraps to 0 after the last.
     */
    public void playNext(){
        // Steps from myPlace, the track of the last built player. From the last index it wraps to
        // 0.
        myPlace+=1;
        if(myPlace>(myMusic.length-1)){
            myPlace=0;
        }
        completionIndex=myPlace;
        playMyMusic(myPlace,true);
    }
    // هذه تقوم بتشغيل الشيلة السابقة
    public void playPrevious(){
        // From index 0 the step gives -1, which is clamped back to 0 instead of wrapping, so
        // previous on the first track starts that track again.
        myPlace-=1;
        if(myPlace>(myMusic.length-1) || myPlace==-1){
            myPlace=0;
        }
        completionIndex=myPlace;
        playMyMusic(myPlace,true);
    }
    /**
     * Reads the mediaPlayer field on each tick, so after playMyMusic swaps players it follows the
     * new one. Progress is set in whole seconds to match the seek bar maximum, and because
     * fromUser is false this does not cause a seek.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            startTime = mediaPlayer.getCurrentPosition() ;
            textElapsed.setText(String.format("%d:%d ",
                    TimeUnit.MILLISECONDS.toMinutes( (long) startTime),
                    TimeUnit.MILLISECONDS.toSeconds( (long) startTime) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes( (long) startTime)))
            );
            seekbar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
            // Posts itself again every 1000 ms until onDestroy removes it.
            myHandler.postDelayed(this, 1000);
        }
    };
    @Override
    public void onBackPressed() {
        // Stops the sound at once before finishing. The player is released later in onDestroy.
        mediaPlayer.stop();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true for the items handled here. The last two branches replace it with the
        // base class result.
        boolean handled=true;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            // Playback is paused before the About screen opens, and nothing resumes it on return,
            // so the user presses play again.
            pauseMyMusic();
            Intent i=new Intent(this,About.class);
            startActivity(i);
            pauseMyMusic();


        } else if(id==R.id.action_share){
            // The share text is a fixed prefix plus a store link ending in this app's package
            // name, so the link follows the application id.
            String shareText ="أجمل الشيلات الحماسية - بدون نت \n "+"https://play.google.com/store/apps/details?id="+getPackageName();
            Intent sendIntent=new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,shareText);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }else if  (id == R.id.action_rawaq){
            // Opens a store listing for another package through a view intent, then also lets the
            // base class handle the item.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lanvora.shelarwaqan")));
            handled=super.onOptionsItemSelected(item);

        }
        else {
            handled=super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls the list so the row of the last built player is visible when the screen returns.
        list1.smoothScrollToPosition(myPlace);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer, frees the player and stops listening for calls, so none of them keeps
        // this activity alive.
        myHandler.removeCallbacks(UpdateSongTime);
        mediaPlayer.release();
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
