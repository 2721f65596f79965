package com.fendeto.games.general;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIMP palette file into opaque colours.
 */
public class GimpColorSwatch
{
    private List<Color> colors;

    public GimpColorSwatch()
    {
        colors = new ArrayList<>();
    }
    
    /**
     * Each load gives only that file's colours. On an IOException the colours read before the
     * failure are returned; the stream is closed either way.
     */
    public Color[] load(FileHandle fh)
    {
        colors.clear();
        InputStream inStream = fh.read();
        try
        {
            parse(inStream);
            inStream.close();
        }
        catch (IOException e)
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException e1)
                {

                }
            }
        }
        finally
        {
            StreamUtils.closeQuietly(inStream);
        }

        return colors.toArray(new Color[colors.size()]);
    }

    /**
     * Each line after the '#' line becomes one colour. Channels scale from 0–255 to 0–1, e.g. 255
     * 128 0 gives (1.0, 0.502, 0.0, 1).
     */
    private void parse(InputStream stream) throws IOException
    {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream));
        String strLine;

        br.readLine();
        br.readLine();
        br.readLine(); //first lines that is not useful

        //the fourth line must contain "#" and marks the start of the colour list
        strLine = br.readLine();
        if(strLine == null || !strLine.contains("#"))
        	throw new IOException("invalid file format: can't find start of range");
        while((strLine = br.readLine()) != null)
        {
        	// Trimming first keeps leading spaces from producing an empty first token.
        	String[] splited = strLine.trim().split("\\s+");
        	
        	if(splited.length < 4)
        		throw new IOException("invalid file format: invalid column length");
        	
        	// red, green and blue are the first 3 columns; the name after them may have several words
        	colors.add(new Color(Integer.parseInt(splited[0])/255f, 
        			Integer.parseInt(splited[1])/255f, 
        			Integer.parseInt(splited[2])/255f,
        			1.f));
        }
        br.close();
    }
}
