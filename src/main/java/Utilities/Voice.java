/*
 * Speaks text aloud through TestVoice on background threads. Speak appends to a shared queue and
 * starts a worker only when isRunning is false. The worker pops and speaks items, pausing 50 ms
 * after each, until the queue is empty, then clears isRunning so the next Speak starts a new
 * worker. GetVoice reads the voice list, and TestSpeak speaks one phrase on its own thread without
 * using the queue.
 */
package Utilities;

import common.gui.util.LogCommon;

import java.util.ArrayList;
import java.util.LinkedList;

import sapitest.TestVoice;

public class Voice
{
	private static Voice instance = null;
	private final LinkedList<String> Queue=new LinkedList<String>();
	private boolean isRunning=false;
	Thread t=null;

	public static Voice getInstance()
	{
		if (instance == null)
			instance = new Voice();

		return instance;
	}
	private Voice()
	{
	}

	/**
	 * Speaks " ." before reading the voice list and clones it. Any exception yields an empty list
	 * rather than null.
	 */
	public ArrayList GetVoice()
	{
		ArrayList A=new ArrayList();
		TestVoice TV=null;

		try
		{
			TV=new TestVoice();
			TV.Speak(" .");
			A=(ArrayList)TV.GetVoiceList().clone();
		}
		catch (Exception e)
		{
			TV=null;
		}

		return A;
	}

        public void TestSpeak(final String text,final String VoiceName)
        {
            Thread thread=new Thread(new Runnable() {
                public void run()
                {
                    TestVoice TV=null;

                    try
                    {
                        TV=new TestVoice();
                        TV.Speak(text,VoiceName);
                    }
                    catch(Exception e)
                    {
                        TV=null;
                        e.printStackTrace();
                    }
                }
            }, "TestSpeak");

            thread.start();
        }

	private void CreateThread()
	{
		t=new Thread(new Runnable() {
		public void run()
		{
			try
			{
				do
				{
					TestVoice TV=null;

					TV=new TestVoice();

					String text="";
					if(Queue.size()>0)
					{
						synchronized(Queue){text=Queue.pop();}

						// The configured voice is used only when its name has more than one
						// character; otherwise TestVoice's default voice speaks.
						if(LogCommon.VoiceName.length()>1)
						TV.Speak(text,LogCommon.VoiceName);
						else
						TV.Speak(text);

						Thread.sleep(50);
					}
				} while(Queue.size()!=0);

				isRunning=false;
			}
			catch(Exception e)
			{
				isRunning=false;
				e.printStackTrace();
			}
		}});
	}

	public void Speak(String text)
	{
		try
		{
			synchronized(Queue){Queue.add(text);}

			// Only the first Speak after the worker stops starts a thread; other calls just
			// enqueue.
			if(!isRunning)
			{
				isRunning=true;
				CreateThread();
				t.start();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

}
