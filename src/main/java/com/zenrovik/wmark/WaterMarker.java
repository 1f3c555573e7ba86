package com.zenrovik.wmark;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

public class WaterMarker implements Runnable
{
	static String SYS_ICON="blue_logo_sm.gif";
	static Dimension screendim;
	static Bar bar;

	public WaterMarker()
	{
		// set the look and feel
		try
		{
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		}
		catch(Exception e)
		{
			System.out.println("Illegal Access Exception");
			System.exit(1);
		}
		// get the screen size
		screendim= Toolkit.getDefaultToolkit().getScreenSize();



		// set up the spash
		Component splash = new Splash(screendim);

		// set up the working directories
		SysProps.setDirs();

		// make sure of version
		if (!ESUtils.checkVersion()) return;

		// see initial setup should occur or not
		if (!SysProps.exists()) initAll();
		else
		{
			// setProps must precede getBarLoc, since both read the same open stream in sequence.
			SysProps.setProps();
			bar = new Bar();
			bar.setLocation(SysProps.getBarLoc());
			bar.setVisible(true);
		}

		// check registration
		if (!FileManager.a675) SysProps.updateRegistration();

		// now set the header
		Bar.setHeader();

		splash.setVisible(false);

		// set up preferences
		EditPrefs.setValues();

		//start the thread that sets the view after a short delay
		new Thread(this).start();
	}

	// write props out when leaving
	static void closeIt()
	{
		// All preferences are written before the exit.
		EditPrefs.writeValues();
		Prefs.writePrefs();
		SysProps.writeProps();
		System.exit(0);
	}


	// do the initial set up
	static void initAll()
	{

		// set home dir same as curr on 1st run
		DestDir.dir = SysProps.APPLET_DIR;
		FileFinder.currdir = SysProps.CURR_DIR;
		FileFinder.HOME_DIR=SysProps.CURR_DIR;

		bar = new Bar();
		bar.setLocation(10, 1);
		bar.setVisible(true);


	}
	public static void main(String[] args)
	{
		new WaterMarker();
	}

    //wait briefly, then set the view
    public void run()
    {
		try { Thread.sleep(1000); }
		catch(Exception ex) {}
		EditPrefs.setView();
	}
}
