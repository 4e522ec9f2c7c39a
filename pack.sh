# Packs src/main/AndroidManifest.xml and src/main/res with aapt into target/app.apk,
# each resource at the id R.java gives it; $1 is android-all (framework resources), $2 androidx.test:monitor's AAR.
set -e
mkdir -p target && cd target && jar xf "$2" classes.jar && cd ..
rm -rf target/res && cp -r src/main/res target/res
awk '/ class / { type = $5 } / = 0x/ { name = $4; if (type == "style") gsub("_", ".", name)
  print "<public type=\"" type "\" name=\"" name "\" id=\"" substr($6, 1, 10) "\"/>" }
  BEGIN { print "<resources>" } END { print "</resources>" }' src/main/java/com/garvelor/neowifi/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -I "$1" -F target/app.apk
