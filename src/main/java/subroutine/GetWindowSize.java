/*
 * Returns {width, height} padded for the host OS, matching the OS name by case-sensitive
 * substring.
 */
package subroutine;

public class GetWindowSize {

    public int[] calcSize(String osname, int width, int height){

        int[] dimension = new int[2];
        int posw = 0, posh = 0;
        // OSごとにウィンドウの横・縦のサイズを補正する
        if(osname.contains("windows")){
            posw = width + 15;
            posh = height + 10;
        }else if(osname.contains("mac")){
            posw = width;
            posh = height;
        }else if(osname.contains("linux")){
            posw = width;
            posh = height + 10;
        }
        dimension[0] = posw;
        dimension[1] = posh;
        return dimension;

    }

}
